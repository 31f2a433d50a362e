/*
 * Declares the callbacks of a service map screen: service list and service history results, dealer
 * info query and submission, and car location and position update results, each keyed by its
 * @Action string, with request errors arriving through IMapCenterBaseView. The three car position
 * actions use the same strings as the EV views, so one kind of response can be routed to whichever
 * of these views is passed to its dispatcher.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoSubmitResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IServiceMapView extends IMapCenterBaseView {
    @Action("service_list")
    void getServiceList(BaseResponse<ServiceMapResponse> serviceMapResponse);

    @Action("service_history_list")
    void getServiceHistoryList(BaseResponse<ServiceHistoryListResponse> serviceHistoryListResponse);

    /**
     * Query and submit use different payload types, UserDealerInfoResponse and
     * UserDealerInfoSubmitResponse, under separate action strings.
     */
    @Action("user_dealer_info")
    void userDealerInfo(BaseResponse<UserDealerInfoResponse> userDealerInfoResponse);

    // 提交预约信息
    @Action("user_dealer_info_sub")
    void userDealerInfoSubmit(BaseResponse<UserDealerInfoSubmitResponse> userDealerInfoResponse);

    /**
     * 获取车辆位置返回的
     * @param carLocationResponseBaseResponse
     */
    @Action("action_car_position_result")
    void carLocationResponse(BaseResponse<CarLocationResponse> carLocationResponseBaseResponse);

    // 传递了车辆位置信息
    @Action("action_car_position_update_result")
    void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> carPositonUpdateResponse);

    // 车辆位置轮询查询
    @Action("action_car_position_polling_update_result")
    void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> carPositonUpdateResponse);
}
