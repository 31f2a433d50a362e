/*
 * Routes four activation and certification actions to their ICarActivateView callbacks. It returns
 * true on the first matching string and false when none matches.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class ICarActivateView$ActionDispatcher {
  public static boolean dispatch(ICarActivateView receiver, String action,
      Object... args) {
    if (action == "CAR_ACTIVATE") {
      receiver.activateCar((BaseResponse) args[0]);
      return true;
    }
    if (action == "GET_CAR_ACTIVATE_RESULT") {
      receiver.getActivateCarResult((BaseResponse) args[0]);
      return true;
    }
    // This string carries the VEHICLE_CERTIFICATION_ prefix but goes to getActivateCarAuthType; it
    // is distinct from the GET_AUTH_TYPE action that ICarDetailView handles.
    if (action == "VEHICLE_CERTIFICATION_GET_AUTH_TYPE") {
      receiver.getActivateCarAuthType((BaseResponse) args[0]);
      return true;
    }
    if (action == "VEHICLE_CERTIFICATION") {
      receiver.vehicleCertification((BaseResponse) args[0]);
      return true;
    }
    return false;
  }
}
