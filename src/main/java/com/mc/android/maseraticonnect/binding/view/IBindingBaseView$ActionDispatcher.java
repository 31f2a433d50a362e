/*
 * Forwards request_exception to onRequestException with args[0] cast to Throwable rather than
 * BaseResponse; any other action returns false.
 */
package com.mc.android.maseraticonnect.binding.view;

public final class IBindingBaseView$ActionDispatcher {
  public static boolean dispatch(IBindingBaseView receiver, String action,
      Object... args) {
    if (action == "request_exception") {
      receiver.onRequestException((Throwable) args[0]);
      return true;
    }
    return false;
  }
}
