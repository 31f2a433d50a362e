/*
 * Forwards a commonly used address result or the shared request_exception error to an
 * IHistorySearchView, passing params[0] cast to the callback's type, and returns false for any
 * other action.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IHistorySearchView$ActionDispatcher {
  public static boolean dispatch(IHistorySearchView delegate, String action,
      final Object... params) {
    if (action == "action_commonly_address_result") {
      delegate.commonlyAddressResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    return false;
  }
}
