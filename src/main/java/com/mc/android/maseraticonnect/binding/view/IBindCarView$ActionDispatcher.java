/*
 * Routes five car-binding actions to their IBindCarView callbacks by checking each string in turn.
 * It casts args[0] to a raw BaseResponse and returns true on the first match, false otherwise.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IBindCarView$ActionDispatcher {
  public static boolean dispatch(IBindCarView receiver, String action,
      Object... args) {
    if (action == "BIND_CAR_RECOGNITION_VIN") {
      receiver.recognitionVin((BaseResponse) args[0]);
      return true;
    }
    if (action == "BIND_CAR_GET_STORE") {
      receiver.getStore((BaseResponse) args[0]);
      return true;
    }
    // IAuthHomeView$ActionDispatcher matches this same string, so the action reaches whichever
    // view's dispatcher is called.
    if (action == "BIND_CAR_GET_CAR_INFO") {
      receiver.getCarInfo((BaseResponse) args[0]);
      return true;
    }
    if (action == "BIND_CAR_BIND_CAR") {
      receiver.bindCar((BaseResponse) args[0]);
      return true;
    }
    if (action == "ACTION_CUSTOMER_PHONE") {
      receiver.getCustomerPhone((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
