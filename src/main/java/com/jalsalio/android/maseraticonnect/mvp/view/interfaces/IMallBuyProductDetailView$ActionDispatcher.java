/*
 * Routes four @Action names declared on IMallBuyProductDetailView to the matching host callback,
 * passing the first extra as a raw BaseResponse; unknown names return false and call nothing.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMallBuyProductDetailView$ActionDispatcher {
  public static boolean dispatch(IMallBuyProductDetailView host, String action, Object... extras) {
    // Names are compared with ==, so a branch is taken only for the identical String instance,
    // such as the same constant literal.
    if (action == "MALL_ADD_ORDER_PRE_CHECK") {
      // At least one extra is required; an empty extras array throws an index exception.
      host.addOrderPreCheck((BaseResponse) extras[0]);
    } else if (action == "MALL_ADD_ORDER") {
      host.addOrder((BaseResponse) extras[0]);
    } else if (action == "store_service_protocol") {
      host.getStoreServiceProtocol((BaseResponse) extras[0]);
    } else if (action == "store_privacy_protocol") {
      host.getStorePrivacyProtocol((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
