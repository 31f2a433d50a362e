/*
 * Routes GET_BEHAVIOR_INFO and SET_BEHAVIOR_STATUS to the two IBehaviorHomeView callbacks with the
 * first parameter cast to BaseResponse; other actions return false.
 */
package com.mc.android.maseraticonnect.behavior.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IBehaviorHomeView$ActionDispatcher {
  public static boolean dispatch(IBehaviorHomeView view, String action,
      Object... params) {
    if (action == "GET_BEHAVIOR_INFO") {
      view.getBehaviorInfo((BaseResponse)params[0]);
      return true;
    }
    if (action == "SET_BEHAVIOR_STATUS") {
      view.setBehaviorStatus((BaseResponse)params[0]);
      return true;
    }
    return false;
  }
}
