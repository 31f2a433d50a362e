/*
 * Declares four response callbacks. Three have typed payloads: CallNumberResponse,
 * SvlPhoneNumberResponseBean and VehicleConditionResponse. The fourth, for HAVE_READ, is untyped.
 * Unlike the other view interfaces here, it extends nothing, so it inherits nothing from
 * PersonalActionConst.Normal.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IMessageDetailView {
    @Action("HAVE_READ")
    void haveRead(BaseResponse baseResponse);

    @Action("GET_CALL_NUMBER")
    void getCallNumber(BaseResponse<CallNumberResponse> baseResponse);

    @Action("GET_SVL_CALL_NUMBER")
    void getSvlPhoneNumber(BaseResponse<SvlPhoneNumberResponseBean> baseResponse);

    @Action("ACTION_GET_VEHICLE_CONDITION")
    void getVehicleCondition(BaseResponse<VehicleConditionResponse> baseResponse);
}
