/*
 * View contract for screens that show vehicle condition summaries, receiving each raw response
 * through an action named after the presenter's request, plus the inherited request-error action.
 */
package com.ar.melvono.alfaromeo.condition.view;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IConditionFlowView extends IConditionBaseView{

    @Action("action_get_vehicle_condition")
    void getVehicleCondition(BaseResponse<VehicleConditionResponse> response);

    @Action("action_get_vehicle_condition_info_vrc")
    void getVehicleConditionInfoVRC(BaseResponse<VehicleConditionResponse> response);
}
