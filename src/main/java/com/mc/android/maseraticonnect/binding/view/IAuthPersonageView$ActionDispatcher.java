/*
 * Routes three personal-authentication actions to their IAuthPersonageView callbacks and returns
 * false for any other string.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IAuthPersonageView$ActionDispatcher {
  public static boolean dispatch(IAuthPersonageView receiver, String action,
      Object... args) {
    // args[0] must exist and be a BaseResponse, or the indexing or the cast throws before any
    // callback runs.
    if (action == "AUTH_PERSONAGE_UPLOAD_ID_CARD") {
      receiver.uploadIDCard((BaseResponse) args[0]);
      return true;
    }
    if (action == "AUTH_PERSONAGE_SUBMIT_INFO") {
      receiver.submitAuthPersonageInfo((BaseResponse) args[0]);
      return true;
    }
    if (action == "ACTION_AUTH_GET_PERSONAGE_INFO") {
      receiver.getPersonageInfo((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
