/*
 * Routes get_order_info to getOrderInfo, passing the first argument as a BaseResponse. For other
 * actions it returns false and calls nothing.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IOwnOrderDetailView$ActionDispatcher {
  public static boolean dispatch(IOwnOrderDetailView __view, String __action, Object... __args) {
    if (__action == "get_order_info") {
      __view.getOrderInfo((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
