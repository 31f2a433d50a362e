/*
 * Routes get_order_list, cancle_order and del_order to IOrderFlowView callbacks, passing the first
 * argument cast to BaseResponse. The return value reports whether any of the three matched.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IOrderFlowView$ActionDispatcher {
  public static boolean dispatch(IOrderFlowView __view, String __action, Object... __args) {
    if (__action == "get_order_list") {
      __view.getOrderList((BaseResponse) __args[0]);
    } else if (__action == "cancle_order") {
      __view.cancleOrder((BaseResponse) __args[0]);
    } else if (__action == "del_order") {
      __view.delOrder((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
