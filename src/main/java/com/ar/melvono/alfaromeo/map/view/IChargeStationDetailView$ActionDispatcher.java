/*
 * Routes a named action and its argument array to the matching callback on an
 * IChargeStationDetailView, returning true when the action string matched one of its ten cases and
 * false otherwise. Each branch passes only params[0], cast to the raw BaseResponse, or to
 * Throwable for the error case.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IChargeStationDetailView$ActionDispatcher {
  public static boolean dispatch(IChargeStationDetailView delegate, String action,
      final Object... params) {
    // Matching uses ==, so action must be the very same String instance as the literal; literals
    // and compile-time constants are interned, but equal text built at runtime will not match any
    // branch.
    if (action == "ACTION_GET_CHARGE_DETAIL") {
      delegate.getChargeDetail((BaseResponse) params[0]);
      return  true;
    }
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    if (action == "ACTION_CAR_DETAIL") {
      delegate.getCarDetail((BaseResponse) params[0]);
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
    if (action == "ACTION_GET_CHARGE_DETAIL2") {
      delegate.getChargeDetailByLocation((BaseResponse) params[0]);
      return  true;
    }
    if (action == "judgesiwei") {
      delegate.getJudgesiwei((BaseResponse) params[0]);
      return  true;
    }
    return false;
  }
}
