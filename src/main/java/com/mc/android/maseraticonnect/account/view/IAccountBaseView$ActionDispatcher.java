/*
 * Routes the request_exception action to the target's onRequestException, passing args[0] as the
 * Throwable. Any other action returns false, meaning it was not handled.
 */
package com.mc.android.maseraticonnect.account.view;

public final class IAccountBaseView$ActionDispatcher {
    public static boolean dispatch(com.mc.android.maseraticonnect.account.view.IAccountBaseView target, java.lang.String action, java.lang.Object...args) {
        if (action == "request_exception") {
            target.onRequestException((java.lang.Throwable)args[0]); 
            return true;
        }
        return false;
    }
}
