/*
 * Checks four action strings in order and hands the first argument, cast to BaseResponse, to the
 * matching IMessageCenterView method. A false result means no branch ran.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMessageCenterView$ActionDispatcher {
  public static boolean dispatch(IMessageCenterView __view, String __action, Object... __args) {
    if (__action == "GET_CAR_LIST") {
      __view.getCarList((BaseResponse) __args[0]);
    } else if (__action == "GET_CAR_REMIND_COUNT") {
      __view.getCarRemindCount((BaseResponse) __args[0]);
    } else if (__action == "GET_NOTIFY_MSG_LIST") {
      __view.getNotifyMsgList((BaseResponse) __args[0]);
    } else if (__action == "DELECT_MSG") {
      __view.delectMsg((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
