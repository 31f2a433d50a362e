/*
 * Maps three action strings to INewPinView callbacks, with the first argument cast to
 * BaseResponse, and returns false when none match. Two strings carry the MODIFY_PIN_ prefix and
 * one carries RESET_PIN_.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class INewPinView$ActionDispatcher {
  public static boolean dispatch(INewPinView __view, String __action, Object... __args) {
    if (__action == "MODIFY_PIN_GET_NEW_CHALLENGE") {
      __view.getNewChallenge((BaseResponse) __args[0]);
    } else if (__action == "MODIFY_PIN_CHANGE_PIN") {
      __view.changePin((BaseResponse) __args[0]);
    } else if (__action == "RESET_PIN_RESET_PIN") {
      __view.resetPin((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
