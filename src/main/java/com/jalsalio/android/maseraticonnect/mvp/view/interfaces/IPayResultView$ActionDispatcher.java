/*
 * Passes order detail and pay status results to IPayResultView; extras after the first are
 * ignored, and unmatched actions return false.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IPayResultView$ActionDispatcher {
  public static boolean dispatch(IPayResultView host, String action, Object... extras) {
    if (action == "MALL_GET_ORDER_DETAIL") {
      host.getOrderDetail((BaseResponse) extras[0]);
    } else if (action == "MALL_FIND_PAY_STATUS") {
      host.findPayStatus((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
