/*
 * Routes a named action to an IConditionBaseView: "request_exception" calls onRequestException
 * with the first parameter cast to Throwable, and any other name returns false to signal it was
 * not handled.
 */
package com.ar.melvono.alfaromeo.condition.view;

@SuppressWarnings("unused")
public final class IConditionBaseView$ActionDispatcher {
    public static boolean dispatch(IConditionBaseView target, String action, Object... params) {
        if (action == "request_exception") {
            target.onRequestException((Throwable) params[0]);
            return true;
        }
        return false;
    }
}
