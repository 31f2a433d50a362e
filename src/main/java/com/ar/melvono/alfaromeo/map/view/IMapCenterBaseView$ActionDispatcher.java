/*
 * Handles only request_exception, handing params[0] as a Throwable to onRequestException; every
 * other action returns false.
 */
package com.ar.melvono.alfaromeo.map.view;

public final class IMapCenterBaseView$ActionDispatcher {
  public static boolean dispatch(IMapCenterBaseView delegate, String action,
      final Object... params) {
    if (action == "request_exception") {
      delegate.onRequestException((Throwable) params[0]);
      return  true;
    }
    return false;
  }
}
