/*
 * View contract for the condition detail screen, which gets the detail response from the
 * "action_get_vehicle_condition_detail" action and request errors through the inherited base
 * method.
 */
package com.ar.melvono.alfaromeo.condition.view;

import com.ar.melvono.alfaromeo.condition.mode.ConditionDetailResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IConditionHealthFlowView extends IConditionBaseView{

    @Action("action_get_vehicle_condition_detail")
    void getVehicleConditionDetial(BaseResponse<ConditionDetailResponse> baseResponse);
}
