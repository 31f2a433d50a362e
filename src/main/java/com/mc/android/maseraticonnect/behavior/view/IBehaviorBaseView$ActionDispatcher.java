/*
 * Maps "request_exception" to onRequestException, casting the first parameter to Throwable;
 * returns true when handled, false for any other action.
 */
package com.mc.android.maseraticonnect.behavior.view;

public final class IBehaviorBaseView$ActionDispatcher {
  public static boolean dispatch(IBehaviorBaseView view, String action,
      Object... params) {
    if (action == "request_exception") {
      view.onRequestException((Throwable)params[0]);
      return true;
    }
    return false;
  }
}
