/*
 * Routes MODIFY_PIN_GET_OLD_CHALLENGE and MODIFY_PIN_AUTHENTICATE to the two IOldPinView
 * callbacks, with the first argument cast to BaseResponse. Any other action returns false.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IOldPinView$ActionDispatcher {
  public static boolean dispatch(IOldPinView __view, String __action, Object... __args) {
    if (__action == "MODIFY_PIN_GET_OLD_CHALLENGE") {
      __view.getOldChallenge((BaseResponse) __args[0]);
    } else if (__action == "MODIFY_PIN_AUTHENTICATE") {
      __view.authenticate((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
