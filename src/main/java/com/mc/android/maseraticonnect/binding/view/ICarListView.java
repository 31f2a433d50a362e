/*
 * Declares the car-list page callbacks for the car list, switching the default car, whether a PIN
 * exists and the user's personal info. Each is bound by its @Action string to
 * ICarListView$ActionDispatcher.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.modle.car.IsPinExistResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ICarListView extends BindingActionConst.Normal {
    @Action("CAR_GET_CAR_LIST")
    void getCarList(BaseResponse<CarListResponse> response);
    /**
     * Switching the default car yields only a raw BaseResponse with no typed payload.
     */
    @Action("CAR_CHANGE_DEFAULT_CAR")
    void changeDefaultCar(BaseResponse response);
    @Action("IS_PIN_EXIST")
    void IsPinExist(BaseResponse<IsPinExistResponse> response);
    @Action("GET_PERSONAL_INFO")
    void getPersonalInfo(BaseResponse<PersonalInfoResponse> response);
}
