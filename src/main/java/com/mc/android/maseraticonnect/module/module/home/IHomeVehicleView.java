/*
 * Lists the methods the car-switch screen receives results through; each @Action value is the
 * action name the dispatcher matches to route args[0] here.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.module.constant.HomeActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * View contract of the car-switch screen.
 */
public interface IHomeVehicleView extends HomeActionConst.Normal {

    @Action(ACTION_REQUEST_EXCEPTION)
    void onRequestException(Throwable e);

    @Action(ACTION_CAR_GET_CAR_LIST)
    void getCarList(BaseResponse<CarListResponse> response);

    /**
     * Given as a literal, so it must stay equal to the string the dispatcher compares.
     */
    @Action("CAR_CHANGE_DEFAULT_CAR")
    void changeDefaultCar(BaseResponse<Void> response);
}
