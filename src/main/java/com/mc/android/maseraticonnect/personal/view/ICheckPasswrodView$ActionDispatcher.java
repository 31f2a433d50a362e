/*
 * Tests the action against five strings in turn and calls the matching ICheckPasswrodView method
 * with the first argument cast to BaseResponse. The first match wins, and any other action returns
 * false.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class ICheckPasswrodView$ActionDispatcher {
  public static boolean dispatch(ICheckPasswrodView __view, String __action, Object... __args) {
    // An empty argument array, or a first argument that is not a BaseResponse, throws at this
    // cast.
    if (__action == "get_challenge") {
      __view.getChallenge((BaseResponse) __args[0]);
    } else if (__action == "authenticate") {
      __view.authenticate((BaseResponse) __args[0]);
    } else if (__action == "delect_spare_phone") {
      __view.delectSparePhoneResponse((BaseResponse) __args[0]);
    } else if (__action == "MODIFY_GET_CHALLENGE") {
      __view.getModifyChallenge((BaseResponse) __args[0]);
    } else if (__action == "MODIFY_AUTHENTICATE") {
      __view.modifyAuthenticate((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
