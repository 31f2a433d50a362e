/*
 * Calls getCarList only for car_get_car_list, with the first argument cast to BaseResponse. Other
 * actions return false.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IOwnFlowView$ActionDispatcher {
  public static boolean dispatch(IOwnFlowView __view, String __action, Object... __args) {
    if (__action == "car_get_car_list") {
      __view.getCarList((BaseResponse) __args[0]);
      return true;
    } 
    return false;
  }
}
