/*
 * Forwards the lower-case actions get_notify_set and submit_notify_set to their
 * INotifyPreferenceView callbacks with args[0] as BaseResponse, and returns false for anything
 * else.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class INotifyPreferenceView$ActionDispatcher {
  public static boolean dispatch(INotifyPreferenceView receiver, String action,
      Object... args) {
    if (action == "get_notify_set") {
      receiver.getNotifySet((BaseResponse) args[0]);
      return true;
    }
    if (action == "submit_notify_set") {
      receiver.submitNotifySet((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
