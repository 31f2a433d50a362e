/*
 * Declares three view callbacks, each receiving a BaseResponse and tagged with an @Action name.
 * IServiceSubmitView$ActionDispatcher compares incoming names against these same strings to choose
 * which callback to invoke.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.ReservationResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceTypeResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IServiceSubmitView extends IMapCenterBaseView {

    @Action("service_type")
    void getServiceType(BaseResponse<ServiceTypeResponse> serviceTypeResponse);

    @Action("car_info")
    void getCarInfo(BaseResponse<CarInfoResponse> carInfoResponse);

    @Action("reservation")
    void reservation(BaseResponse<ReservationResponse> reservationResponse);

}
