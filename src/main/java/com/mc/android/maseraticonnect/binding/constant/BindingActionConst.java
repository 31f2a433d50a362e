package com.mc.android.maseraticonnect.binding.constant;

/**
 * Action names of the binding screens. The views declare theirs with @Action on each method, so
 * the nested interface they extend names none of its own.
 */
public interface BindingActionConst {

    /**
     * Top-level action used to report a failed request.
     */
    String ACTION_REQUEST_EXCEPTION = "request_exception";

    /**
     * Extended by every binding view interface.
     */
    interface Normal {
    }
}
