/*
 * Routes four action strings to IMessageDetailView callbacks with the first argument cast to
 * BaseResponse, and returns false for unmatched actions. One of them, HAVE_READ, is also handled
 * by the IIVMMessageView dispatcher.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMessageDetailView$ActionDispatcher {
  public static boolean dispatch(IMessageDetailView __view, String __action, Object... __args) {
    if (__action == "HAVE_READ") {
      __view.haveRead((BaseResponse) __args[0]);
    } else if (__action == "GET_CALL_NUMBER") {
      __view.getCallNumber((BaseResponse) __args[0]);
    } else if (__action == "GET_SVL_CALL_NUMBER") {
      __view.getSvlPhoneNumber((BaseResponse) __args[0]);
    } else if (__action == "ACTION_GET_VEHICLE_CONDITION") {
      __view.getVehicleCondition((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
