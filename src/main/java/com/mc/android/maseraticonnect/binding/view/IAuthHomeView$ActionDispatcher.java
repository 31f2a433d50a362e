/*
 * Forwards the single action BIND_CAR_GET_CAR_INFO to getCarInfoResult with args[0] cast to
 * BaseResponse; any other action string returns false.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IAuthHomeView$ActionDispatcher {
  public static boolean dispatch(IAuthHomeView receiver, String action,
      Object... args) {
    if (action == "BIND_CAR_GET_CAR_INFO") {
      receiver.getCarInfoResult((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
