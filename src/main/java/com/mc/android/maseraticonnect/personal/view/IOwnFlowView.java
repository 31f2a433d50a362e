/*
 * Declares a CarListResponse callback under car_get_car_list. That is a different action string
 * from GET_CAR_LIST, which IMessageCenterView binds to its method of the same name.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IOwnFlowView extends PersonalActionConst.Normal {

    @Action("car_get_car_list")
    void getCarList(BaseResponse<CarListResponse> response);
}
