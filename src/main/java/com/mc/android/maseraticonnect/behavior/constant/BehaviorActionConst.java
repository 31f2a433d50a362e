/*
 * String action keys for behavior requests and results, with the general ones grouped under
 * Normal.
 */
package com.mc.android.maseraticonnect.behavior.constant;

public interface BehaviorActionConst {
    /************
     * Normal **
     ************/
    interface Normal {
        String ACTION_GET_BEHAVIOR_INFO = "GET_BEHAVIOR_INFO";

        String ACTION_SET_BEHAVIOR_STATUS = "SET_BEHAVIOR_STATUS";

        String ACTION_GET_BEHAVIOR_RESULT = "GET_BEHAVIOR_RESULT";

        String ACTION_CAR_POSITON_UPDATE = "CAR_POSITON_UPDATE1111111";
        String ACTION_CAR_POSITON_UPDATE_POLLING = "CAR_POSITON_UPDATE_POLLING1111";

        String ACTION_CAR_LOCATION = "CAR_LOCATION11111";
    }
    /**
     * This constant is declared on the outer interface, not inside Normal, so it is referenced as
     * BehaviorActionConst.ACTION_REQUEST_EXCEPTION.
     */
    String ACTION_REQUEST_EXCEPTION = "request_exception";
}
