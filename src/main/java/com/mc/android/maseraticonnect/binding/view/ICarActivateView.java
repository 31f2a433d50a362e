/*
 * Declares the car-activation page callbacks for starting activation, fetching its result, reading
 * the certification auth type and submitting vehicle certification. Each is tied by its @Action
 * string to ICarActivateView$ActionDispatcher.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CarActivateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarActivateResultResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ICarActivateView extends BindingActionConst.Normal {
    /**
     * Declared first here but checked last by the dispatcher; because the four strings differ, the
     * order of checks does not change which callback runs.
     */
    @Action("VEHICLE_CERTIFICATION")
    void vehicleCertification(BaseResponse<VehicleCertificationResponse> response);
    @Action("CAR_ACTIVATE")
    void activateCar(BaseResponse<CarActivateResponse> response);
    @Action("GET_CAR_ACTIVATE_RESULT")
    void getActivateCarResult(BaseResponse<GetCarActivateResultResponse> response);
    @Action("VEHICLE_CERTIFICATION_GET_AUTH_TYPE")
    void getActivateCarAuthType(BaseResponse<BindGetAuthTypeResponseBean> response);
}
