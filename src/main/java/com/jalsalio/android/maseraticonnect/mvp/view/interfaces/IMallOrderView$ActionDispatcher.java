/*
 * Delivers order page, cancel and delete results to IMallOrderView by action name; branches are
 * tried in order, and a match returns true.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMallOrderView$ActionDispatcher {
  public static boolean dispatch(IMallOrderView host, String action, Object... extras) {
    if (action == "MALL_FIND_ORDERPAGE") {
      // extras[0] must be a BaseResponse, otherwise the cast throws ClassCastException.
      host.findOrderPage((BaseResponse) extras[0]);
    } else if (action == "MALL_CANCEL_ORDER") {
      host.cancelOrder((BaseResponse) extras[0]);
    } else if (action == "MALL_DELETE_ORDER") {
      host.deleteOrder((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
