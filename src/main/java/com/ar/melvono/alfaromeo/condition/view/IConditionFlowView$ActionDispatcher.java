/*
 * Action router for IConditionFlowView covering both vehicle condition results and request errors;
 * each branch casts params[0] to the method's argument type and returns true, while unknown names
 * return false.
 */
package com.ar.melvono.alfaromeo.condition.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

@SuppressWarnings("unused")
public final class IConditionFlowView$ActionDispatcher {
    public static boolean dispatch(IConditionFlowView target, String action, Object... params) {
        // An empty params array would throw ArrayIndexOutOfBoundsException here, so every sender
        // must pass the payload as the first argument.
        if (action == "action_get_vehicle_condition") {
            target.getVehicleCondition((BaseResponse) params[0]);
            return true;
        }
        if (action == "request_exception") {
            target.onRequestException((Throwable) params[0]);
            return true;
        }
        if (action == "action_get_vehicle_condition_info_vrc") {
            target.getVehicleConditionInfoVRC((BaseResponse) params[0]);
            return true;
        }
        return false;
    }
}
