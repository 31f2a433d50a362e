/*
 * Routes four car-list actions to ICarListView, returning true after the first matching callback
 * and false otherwise.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class ICarListView$ActionDispatcher {
  public static boolean dispatch(ICarListView receiver, String action,
      Object... args) {
    // As in every branch, args[0] must be present and be a BaseResponse, or the indexing or the
    // cast throws.
    if (action == "CAR_GET_CAR_LIST") {
      receiver.getCarList((BaseResponse) args[0]);
      return true;
    }
    if (action == "CAR_CHANGE_DEFAULT_CAR") {
      receiver.changeDefaultCar((BaseResponse) args[0]);
      return true;
    }
    if (action == "IS_PIN_EXIST") {
      receiver.IsPinExist((BaseResponse) args[0]);
      return true;
    }
    if (action == "GET_PERSONAL_INFO") {
      receiver.getPersonalInfo((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
