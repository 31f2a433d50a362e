/*
 * Maps two action strings to ICheckIDCardView callbacks, passing each the first argument cast to
 * BaseResponse. It returns true when a callback ran and false when neither string matched.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class ICheckIDCardView$ActionDispatcher {
  public static boolean dispatch(ICheckIDCardView __view, String __action, Object... __args) {
    if (__action == "check_id_card") {
      __view.checkIDCard((BaseResponse) __args[0]);
    } else if (__action == "RESET_PIN_CHECK_ID_CARD") {
      __view.pinCheckIDCard((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
