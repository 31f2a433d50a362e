/*
 * Handles only MALL_GET_ORDER_DETAIL, handing the first extra to getOrderDetail; any other action
 * returns false without touching the host.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMallOrderDetailView$ActionDispatcher {
  public static boolean dispatch(IMallOrderDetailView host, String action, Object... extras) {
    if (action == "MALL_GET_ORDER_DETAIL") {
      host.getOrderDetail((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
