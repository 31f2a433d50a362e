package com.mc.android.maseraticonnect.account.constant;

/**
 * Action keys of the account views. A sender and a receiver match only when the strings are equal.
 */
public interface AccountActionConst {

    /**
     * A failed request, reported by CommonExceptionObserver.
     */
    String ACTION_REQUEST_EXCEPTION = "request_exception";

    /**
     * The screens' own actions; each view names its keys in its @Action annotations.
     */
    interface Normal {
    }
}
