package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * Calls getCustomerList when the action is GET_CUSTOMER_SERVICE, casting the first argument to
 * BaseResponse. Every other action returns false without touching the view.
 */
public final class ICustomerServiceView$ActionDispatcher {
  public static boolean dispatch(ICustomerServiceView __view, String __action, Object... __args) {
    if (__action == "GET_CUSTOMER_SERVICE") {
      __view.getCustomerList((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
