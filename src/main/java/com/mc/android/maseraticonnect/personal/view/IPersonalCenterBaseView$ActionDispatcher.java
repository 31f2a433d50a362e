/*
 * Forwards a "request_exception" action to onRequestException, casting the first parameter to
 * Throwable rather than BaseResponse; any other action returns false.
 */
package com.mc.android.maseraticonnect.personal.view;

public final class IPersonalCenterBaseView$ActionDispatcher {
    public static boolean dispatch(IPersonalCenterBaseView iPersonalCenterBaseView, String action, Object... parameters) {
        if (action != "request_exception") {
            return false;
        }
        iPersonalCenterBaseView.onRequestException((Throwable) parameters[0]);
        return true;
    }
}
