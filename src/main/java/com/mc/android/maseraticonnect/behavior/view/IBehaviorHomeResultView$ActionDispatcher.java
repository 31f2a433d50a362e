/*
 * Routes GET_BEHAVIOR_INFO, SET_BEHAVIOR_STATUS and GET_BEHAVIOR_RESULT to the three
 * IBehaviorHomeResultView callbacks, passing the first parameter cast to BaseResponse; returns
 * false for any other action.
 */
package com.mc.android.maseraticonnect.behavior.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IBehaviorHomeResultView$ActionDispatcher {
  public static boolean dispatch(IBehaviorHomeResultView view, String action,
      Object... params) {
    if (action == "GET_BEHAVIOR_INFO") {
      view.getBehaviorInfo((BaseResponse)params[0]);
      return true;
    }
    if (action == "SET_BEHAVIOR_STATUS") {
      view.setBehaviorStatus((BaseResponse)params[0]);
      return true;
    }
    if (action == "GET_BEHAVIOR_RESULT") {
      view.getBehaviorStatusResult((BaseResponse)params[0]);
      return true;
    }
    return false;
  }
}
