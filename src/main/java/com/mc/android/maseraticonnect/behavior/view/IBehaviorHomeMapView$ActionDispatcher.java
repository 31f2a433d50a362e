/*
 * Routes each of six action strings to the IBehaviorHomeMapView method annotated with it, casting
 * the first parameter to BaseResponse unchecked, and returns true; any other action returns false.
 * Callers must pass at least one parameter of that type, or the array access or the cast throws.
 */
package com.mc.android.maseraticonnect.behavior.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IBehaviorHomeMapView$ActionDispatcher {
  public static boolean dispatch(IBehaviorHomeMapView view, String action,
      Object... params) {
    if (action == "GET_BEHAVIOR_INFO") {
      view.getBehaviorInfo((BaseResponse)params[0]);
      return true;
    }
    if (action == "SET_BEHAVIOR_STATUS") {
      view.setBehaviorStatus((BaseResponse)params[0]);
      return true;
    }
    if (action == "CAR_POSITON_UPDATE1111111") {
      view.carPositonUpdate((BaseResponse)params[0]);
      return true;
    }
    if (action == "CAR_POSITON_UPDATE_POLLING1111") {
      view.carPositonUpdatePolling((BaseResponse)params[0]);
      return true;
    }
    if (action == "CAR_LOCATION11111") {
      view.carLocation((BaseResponse)params[0]);
      return true;
    }
    if (action == "CAR_GET_CAR_DETAIL") {
      view.getCarDetail((BaseResponse)params[0]);
      return true;
    }
    return false;
  }
}
