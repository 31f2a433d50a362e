/*
 * Declares the car-binding page callbacks for VIN recognition, store lookup, car info, the bind
 * itself and the customer phone number. IBindCarView$ActionDispatcher calls each one when its
 * @Action string arrives.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

public interface IBindCarView extends BindingActionConst.Normal {
    @Action("BIND_CAR_RECOGNITION_VIN")
    void recognitionVin(BaseResponse<RecognitionVinResponse> response);
    /**
     * Stores arrive as a list of StoreResponse, one entry per store returned.
     */
    @Action("BIND_CAR_GET_STORE")
    void getStore(BaseResponse<List<StoreResponse>> response);
    @Action("BIND_CAR_GET_CAR_INFO")
    void getCarInfo(BaseResponse<GetCarInfoResponse> response);
    /**
     * Takes a raw BaseResponse, so the view gets only the response wrapper with no typed payload.
     */
    @Action("BIND_CAR_BIND_CAR")
    void bindCar(BaseResponse response);
    @Action("ACTION_CUSTOMER_PHONE")
    void getCustomerPhone(BaseResponse<BcallResponse> response);
}
