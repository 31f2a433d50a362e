/*
 * Routes five action strings to an IOwnCollectView: commonly used address, collect list, add and
 * delete results, and the shared request_exception error. Each branch casts params[0] and returns
 * true after the call; an unmatched action returns false and leaves params untouched.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IOwnCollectView$ActionDispatcher {
  public static boolean dispatch(IOwnCollectView delegate, String action, final Object... params) {
    if (action == "action_commonly_address_result") {
      delegate.commonlyAddressResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    if (action == "action_collect_list_result") {
      delegate.collectListResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "action_delete_address") {
      delegate.deleteAddressResponse((BaseResponse) params[0]);
      return  true;
    }
    if (action == "action_add_collect") {
      delegate.addCollectResponse((BaseResponse) params[0]);
      return  true;
    }
    return false;
  }
}
