/*
 * Routes the get_flow_list action to the matching IBuyFlowView callback with the first argument
 * cast to BaseResponse, and returns false for any other action.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IBuyFlowView$ActionDispatcher {
  public static boolean dispatch(IBuyFlowView __view, String __action, Object... __args) {
    if (__action == "get_flow_list") {
      __view.getFlowList((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
