/*
 * Routes five action strings to IInputInvoiceView callbacks, casting the first argument to
 * BaseResponse, and returns false when none match.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IInputInvoiceView$ActionDispatcher {
  public static boolean dispatch(IInputInvoiceView __view, String __action, Object... __args) {
    if (__action == "get_bill_info") {
      __view.getBillInfo((BaseResponse) __args[0]);
    } else if (__action == "save_bill_info") {
      __view.saveBillInfo((BaseResponse) __args[0]);
    } else if (__action == "get_enterprise_info") {
      __view.getEnterpriseInfo((BaseResponse) __args[0]);
    } else if (__action == "make_bill_info") {
      __view.makeBilling((BaseResponse) __args[0]);
    } else if (__action == "get_personal_info") {
      __view.getPersonalInfo((BaseResponse) __args[0]);
    } else {
      return false;
    } 
    return true;
  }
}
