/*
 * Forwards only BIND_GET_BIND_CAR_PROGRESS to getBindCarProgress, casting args[0] to BaseResponse;
 * every other action string yields false.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IBindCarProgressView$ActionDispatcher {
  public static boolean dispatch(IBindCarProgressView receiver, String action,
      Object... args) {
    if (action == "BIND_GET_BIND_CAR_PROGRESS") {
      receiver.getBindCarProgress((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
