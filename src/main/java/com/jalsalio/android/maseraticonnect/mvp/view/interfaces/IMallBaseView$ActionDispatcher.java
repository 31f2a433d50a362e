/*
 * Routes the request_exception action to the host's onRequestException and reports whether the
 * action name was recognized.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

public final class IMallBaseView$ActionDispatcher {
  public static boolean dispatch(IMallBaseView host, String action, Object... extras) {
    if (action == "request_exception") {
      host.onRequestException((Throwable) extras[0]);
      return true;
    }
    return false;
  }
}
