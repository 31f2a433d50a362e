/*
 * Hands each of the car-switch screen's three actions to the matching IHomeVehicleView method,
 * with args[0] cast to its parameter type; any other action returns false and calls nothing.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * Action dispatch table of IHomeVehicleView.
 */
public final class IHomeVehicleView$ActionDispatcher {

    public static boolean dispatch(IHomeVehicleView view, String action, Object... args) {
        // Matches only when action is the same String instance as the literal.
        if ("request_exception" == action) {
            view.onRequestException((Throwable) args[0]);
        } else if ("CAR_GET_CAR_LIST" == action) {
            view.getCarList((BaseResponse<CarListResponse>) args[0]);
        } else if ("CAR_CHANGE_DEFAULT_CAR" == action) {
            view.changeDefaultCar((BaseResponse<Void>) args[0]);
        } else {
            return false;
        }
        return true;
    }
}
