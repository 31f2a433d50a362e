/*
 * Calls haveRead for the HAVE_READ action with the first argument cast to BaseResponse. Any other
 * action returns false.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IIVMMessageView$ActionDispatcher {
  public static boolean dispatch(IIVMMessageView __view, String __action, Object... __args) {
    if (__action == "HAVE_READ") {
      __view.haveRead((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
