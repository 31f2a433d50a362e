/*
 * Declares the car-detail page callbacks for reading the detail, unbinding, changing car info and
 * reading the auth type. Only getCarDetail declares a typed payload, CarDetailResponse, while the
 * other three take a raw BaseResponse.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ICarDetailView extends BindingActionConst.Normal {
    @Action("CAR_UNBIND_CAR")
    void unbindCar(BaseResponse response);
    @Action("CAR_CHANGE_CAR_INFO")
    void changeCarInfo(BaseResponse response);
    @Action("CAR_GET_CAR_DETAIL")
    void getCarDetail(BaseResponse<CarDetailResponse>   response);
    @Action("GET_AUTH_TYPE")
    void getAuthType(BaseResponse response);
}
