/*
 * Forwards bill info, invoice lookup and invoice add results to IMallInvoiceView; the response is
 * cast to raw BaseResponse, so its type argument is not checked here.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMallInvoiceView$ActionDispatcher {
  public static boolean dispatch(IMallInvoiceView host, String action, Object... extras) {
    if (action == "MALL_GET_BILL_INFO") {
      host.getBillInfo((BaseResponse) extras[0]);
    } else if (action == "MALL_FIND_INVOICE") {
      host.findInvoice((BaseResponse) extras[0]);
    } else if (action == "MALL_ADD_INVOICE") {
      host.addInvoice((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
