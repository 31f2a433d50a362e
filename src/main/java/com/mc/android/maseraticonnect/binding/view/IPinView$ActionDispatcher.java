/*
 * Forwards PIN_GET_CHALLENGE to getChallenge and PIN_SET_PIN to setPin with args[0] cast to
 * BaseResponse; any other action returns false.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IPinView$ActionDispatcher {
  public static boolean dispatch(IPinView receiver, String action,
      Object... args) {
    if (action == "PIN_GET_CHALLENGE") {
      receiver.getChallenge((BaseResponse) args[0]);
      return true;
    }
    if (action == "PIN_SET_PIN") {
      receiver.setPin((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
