/*
 * Routes fifteen action strings to the callbacks of an IEVView, from charge list and detail
 * results through favourites, send-to-car, travel range and car position results, with
 * request_exception sent to the inherited error handler. The first matching branch handles the
 * call and returns true; no branch falls through, and an unknown action returns false.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IEVView$ActionDispatcher {
  public static boolean dispatch(IEVView delegate, String action, final Object... params) {
    if (action == "ACTION_GET_CHARGE_LIST") {
      delegate.getChargeList((BaseResponse) params[0]);
      return  true;
    }
    // The error case casts params[0] to Throwable instead of BaseResponse, so a caller must pass
    // the exception itself for this action.
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    if (action == "ACTION_GET_CHARGE_DETAIL") {
      delegate.getChargeDetail((BaseResponse) params[0]);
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
    if (action == "action_favorite_address") {
      delegate.favoriteAddressResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "action_add_collect") {
      delegate.addCollectResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "action_delete_address") {
      delegate.deleteAddressResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_ENUM_LIST") {
      delegate.enumList((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_GET_TRAVEL_RANGE") {
      delegate.getTravelRange((BaseResponse) params[0]);
      return  true;
    }
    if (action == "ACTION_CAR_DETAIL") {
      delegate.getCarDetail((BaseResponse) params[0]);
      return  true;
    }
    // ACTION_GET_CHARGE_DETAIL2 is a separate string from ACTION_GET_CHARGE_DETAIL, and both feed
    // a ChargeDetailResponse into different callbacks.
    if (action == "ACTION_GET_CHARGE_DETAIL2") {
      delegate.getChargeDetailByLocation((BaseResponse) params[0]);
      return  true;
    }
    if (action == "action_car_position_update_result") {
      delegate.carPositonUpdateResponse((BaseResponse) params[0]);
      return  true;
    }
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
