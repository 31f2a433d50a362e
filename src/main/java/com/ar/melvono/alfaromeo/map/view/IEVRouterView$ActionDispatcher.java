/*
 * Routes fourteen action strings to the callbacks of an IEVRouterView, covering car control, car
 * position, route waypoint, EV setting, send-to-car, enum and charge-detail results, plus the
 * shared request_exception error. Checks run in a fixed order and the first match returns true;
 * since each string appears once, the order does not change which callback runs. Unmatched strings
 * return false without touching params.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IEVRouterView$ActionDispatcher {
  public static boolean dispatch(IEVRouterView delegate, String action, final Object... params) {
    if (action == "action_control_car_result") {
      // An empty params array throws ArrayIndexOutOfBoundsException here, and a params[0] of
      // another type throws ClassCastException; the raw cast does not check the generic payload
      // type.
      delegate.onControlCarResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    if (action == "action_car_position_update_result") {
      delegate.carPositonUpdateResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_EV_ROUTER_MORE") {
      delegate.evRouterMore((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_ADD_WAY_TO_ROUTER") {
      delegate.addWayToRouter((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_DELETE_WAY_TO_ROUTER") {
      delegate.deleteWayToRouter((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_GET_USER_EV_SETTING") {
      delegate.getUserEvSetting((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_SEND_TO_CAR") {
      delegate.sendToCar((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_SEND_TO_CAR_RESULT") {
      delegate.getSendToCarResult((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_ENUM_LIST") {
      delegate.enumList((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_GET_CHARGE_DETAIL2") {
      delegate.getChargeDetailByLocation((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_UPDATE_USER_EV_SETTING") {
      delegate.updateUserEvSetting((BaseResponse) params[0]);
      return  true;
    }
    // The polling and one-off position update results go to separate callbacks, although both
    // carry a CarPositionUpdateResponse.
    if (action == "action_car_position_polling_update_result") {
      delegate.carPositonUpdatePollingResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "action_car_position_result") {
      delegate.carLocationResponse((BaseResponse) params[0]);
      return  true;
    }
    return false;
  }
}
