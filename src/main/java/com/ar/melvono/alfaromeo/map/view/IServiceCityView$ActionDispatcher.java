/*
 * Forwards the service_city result, a list of ServiceCityResponse inside a BaseResponse, or the
 * shared request_exception error to an IServiceCityView; other actions return false.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IServiceCityView$ActionDispatcher {
  public static boolean dispatch(IServiceCityView delegate, String action, final Object... params) {
    if (action == "service_city") {
      delegate.getServiceCity((BaseResponse) params[0]);
      return  true;
    }
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    return false;
  }
}
