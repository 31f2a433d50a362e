/*
 * Forwards car list and MALL_FIND_MY_RECORDS results to IMallProjectView, casting the first extra
 * to BaseResponse; other actions leave the host untouched and return false.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IMallProjectView$ActionDispatcher {
  public static boolean dispatch(IMallProjectView host, String action, Object... extras) {
    if (action == "car_get_car_list") {
      host.getCarListResponse((BaseResponse) extras[0]);
    } else if (action == "MALL_FIND_MY_RECORDS") {
      host.findMyRecords((BaseResponse) extras[0]);
    } else return false;
    return true;
  }
}
