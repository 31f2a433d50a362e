/*
 * Forwards only CAR_GET_PLATE_LIST to getPlateList with args[0] cast to BaseResponse; any other
 * action returns false.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IPlateView$ActionDispatcher {
  public static boolean dispatch(IPlateView receiver, String action,
      Object... args) {
    if (action == "CAR_GET_PLATE_LIST") {
      receiver.getPlateList((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
