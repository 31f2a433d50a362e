/*
 * Routes four car-detail actions to ICarDetailView, casting args[0] to BaseResponse, and returns
 * false for any string not among them.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class ICarDetailView$ActionDispatcher {
  public static boolean dispatch(ICarDetailView receiver, String action,
      Object... args) {
    if (action == "CAR_GET_CAR_DETAIL") {
      receiver.getCarDetail((BaseResponse) args[0]);
      return true;
    }
    if (action == "CAR_UNBIND_CAR") {
      receiver.unbindCar((BaseResponse) args[0]);
      return true;
    }
    if (action == "CAR_CHANGE_CAR_INFO") {
      receiver.changeCarInfo((BaseResponse) args[0]);
      return true;
    }
    // GET_AUTH_TYPE reaches getAuthType with a raw BaseResponse and is a separate string from
    // VEHICLE_CERTIFICATION_GET_AUTH_TYPE.
    if (action == "GET_AUTH_TYPE") {
      receiver.getAuthType((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
