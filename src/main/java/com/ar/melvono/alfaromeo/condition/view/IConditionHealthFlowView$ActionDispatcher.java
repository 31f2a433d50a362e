/*
 * Action router for IConditionHealthFlowView, sending the condition detail response or a request
 * error to the view, casting params[0] to the method's argument type, and returning false for any
 * other action name.
 */
package com.ar.melvono.alfaromeo.condition.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

@SuppressWarnings("unused")
public final class IConditionHealthFlowView$ActionDispatcher {
    public static boolean dispatch(IConditionHealthFlowView target, String action, Object... params) {
        if (action == "action_get_vehicle_condition_detail") {
            target.getVehicleConditionDetial((BaseResponse) params[0]);
            return true;
        }
        if (action == "request_exception") {
            target.onRequestException((Throwable) params[0]);
            return true;
        }
        return false;
    }
}
