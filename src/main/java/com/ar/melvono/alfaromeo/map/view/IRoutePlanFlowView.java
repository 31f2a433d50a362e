package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * 抽象View
 */
public interface IRoutePlanFlowView {



    /**
     * 获取车辆位置返回的
     * @param carLocationResponseBaseResponse
     */
    @Action("action_car_position_result")
    void carLocationResponse(BaseResponse<CarLocationResponse> carLocationResponseBaseResponse);



}
