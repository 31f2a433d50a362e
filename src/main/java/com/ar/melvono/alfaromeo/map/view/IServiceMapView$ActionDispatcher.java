/*
 * Routes eight action strings to an IServiceMapView: service list and history, dealer info query
 * and submit, one-off and polling car position updates, car location, and the shared
 * request_exception error. The first branch whose literal is the same object as action runs and
 * returns true; anything else returns false.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IServiceMapView$ActionDispatcher {
  public static boolean dispatch(IServiceMapView delegate, String action, final Object... params) {
    if (action == "service_history_list") {
      delegate.getServiceHistoryList((BaseResponse) params[0]);
      return  true;
    }
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    if (action == "service_list") {
      delegate.getServiceList((BaseResponse) params[0]);
      return  true;
    }
    if (action == "user_dealer_info") {
      delegate.userDealerInfo((BaseResponse) params[0]);
      return  true;
    }
    // user_dealer_info_sub is a separate string from user_dealer_info, so the submit result goes
    // to its own callback.
    if (action == "user_dealer_info_sub") {
      delegate.userDealerInfoSubmit((BaseResponse) params[0]);
      return  true;
    }
    if (action == "action_car_position_result") {
      delegate.carLocationResponse((BaseResponse) params[0]);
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
    return false;
  }
}
