/*
 * Delivers order detail and payment results to IMallPayOrderView; MALL_GET_ORDER_DETAIL is also
 * routed by other dispatchers, each to its own host type.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMallPayOrderView$ActionDispatcher {
  public static boolean dispatch(IMallPayOrderView host, String action, Object... extras) {
    if (action == "MALL_GET_ORDER_DETAIL") {
      host.getOrderDetail((BaseResponse) extras[0]);
    } else if (action == "MALL_PAY_ORDER") {
      host.payOrder((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
