/*
 * Forwards AUTH_INIT_SIM to initSIM and AUTH_GET_CALL to getCall, each with args[0] cast to
 * BaseResponse; other strings return false without touching args.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IInitSIMView$ActionDispatcher {
  public static boolean dispatch(IInitSIMView receiver, String action,
      Object... args) {
    if (action == "AUTH_INIT_SIM") {
      receiver.initSIM((BaseResponse) args[0]);
      return true;
    }
    if (action == "AUTH_GET_CALL") {
      receiver.getCall((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
