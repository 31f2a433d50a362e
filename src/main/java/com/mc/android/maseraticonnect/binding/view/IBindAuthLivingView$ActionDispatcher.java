/*
 * Forwards ACTION_AUTH_UPLOAD_PERSON_VIDEO to uploadPersonVideo with args[0] as a BaseResponse and
 * returns true. Any other action returns false, so the caller can try another handler.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IBindAuthLivingView$ActionDispatcher {
  public static boolean dispatch(IBindAuthLivingView receiver, String action,
      Object... args) {
    if (action == "ACTION_AUTH_UPLOAD_PERSON_VIDEO") {
      receiver.uploadPersonVideo((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
