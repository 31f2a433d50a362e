/*
 * Handles only action_car_position_result; because IRoutePlanFlowView does not extend
 * IMapCenterBaseView, request_exception is not routed here and returns false like any other
 * string.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IRoutePlanFlowView$ActionDispatcher {
  public static boolean dispatch(IRoutePlanFlowView delegate, String action,
      final Object... params) {
    if (action == "action_car_position_result") {
      delegate.carLocationResponse((BaseResponse) params[0]);
      return  true;
    }
    return false;
  }
}
