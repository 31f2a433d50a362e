/*
 * Sends car list and goods list results to IMallBuyView by action name, returning false and
 * calling nothing when neither name matches.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMallBuyView$ActionDispatcher {
  public static boolean dispatch(IMallBuyView host, String action, Object... extras) {
    if (action == "car_get_car_list") {
      host.getCarListResponse((BaseResponse) extras[0]);
    } else if (action == "MALL_GOODS_LIST") {
      host.getGoodsListResult((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
