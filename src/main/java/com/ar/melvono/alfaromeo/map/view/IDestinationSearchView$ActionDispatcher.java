/*
 * Forwards four action strings to an IDestinationSearchView: a collect result, search and
 * suggestion results, and the shared request_exception error, each with params[0] cast to its
 * parameter type; any other string yields false.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IDestinationSearchView$ActionDispatcher {
  public static boolean dispatch(IDestinationSearchView delegate, String action,
      final Object... params) {
    if (action == "action_add_collect") {
      delegate.addCollectResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    if (action == "search") {
      delegate.search((BaseResponse) params[0]);
      return  true;
    }
    if (action == "suggestion") {
      delegate.suggestion((BaseResponse) params[0]);
      return  true;
    }
    return false;
  }
}
