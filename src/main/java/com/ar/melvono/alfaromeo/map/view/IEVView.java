/*
 * Declares the callbacks of an electric-vehicle map screen: charging station list and detail, car
 * detail and location, send-to-car, adding, querying and deleting favourite addresses, enum list
 * and travel range results. Each method is tagged with the @Action string that
 * IEVView$ActionDispatcher compares to route a result here, and the error path comes from
 * IMapCenterBaseView. Many strings, such as ACTION_SEND_TO_CAR and the car position results, are
 * shared with IEVRouterView, so one action can reach either screen depending on which view is
 * passed to dispatch.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

/**
 * 电动汽车页面View interface
 */
public interface IEVView extends IMapCenterBaseView {

    /**
     * 获取充电站信息
     * @param chargeSearch
     */
    @Action("ACTION_GET_CHARGE_LIST")
    void getChargeList(BaseResponse<List<ChargeSearchResponse>> chargeSearch);

    @Action("ACTION_GET_CHARGE_DETAIL")
    void getChargeDetail(BaseResponse<ChargeDetailResponse> chargeDetail);

    @Action("ACTION_SEND_TO_CAR")
    void sendToCar(BaseResponse<SendToCarRes> chargeSearch);

    @Action("ACTION_SEND_TO_CAR_RESULT")
    void getSendToCarResult(BaseResponse<SendToCarResultRes> chargeSearch);

    @Action("action_favorite_address")
    void favoriteAddressResponse(BaseResponse<FavoriteAddressResponse> collect);

    /**
     * Here the add result carries a FavoriteAddressResponse, whereas IDestinationSearchView and
     * IOwnCollectView declare Void for the same action string.
     */
    @Action("action_add_collect")
    void addCollectResponse(BaseResponse<FavoriteAddressResponse> collect);

    @Action("action_delete_address")
    void deleteAddressResponse(BaseResponse<Void> collect);

    @Action("ACTION_ENUM_LIST")
    void enumList(BaseResponse<EnumBeanResponse> res);

    /**
     * 获取车辆位置返回的
     * @param carLocationResponseBaseResponse
     */
    @Action("action_car_position_result")
    void carLocationResponse(BaseResponse<CarLocationResponse> carLocationResponseBaseResponse);

    // 查询电动车续航
    @Action("ACTION_GET_TRAVEL_RANGE")
    void getTravelRange(BaseResponse<TravelRangeRes> chargeSearch);

    /**
     * Car detail arrives as CarDetailRes under the same action string the charge-station detail
     * view uses.
     */
    @Action("ACTION_CAR_DETAIL")
    void getCarDetail(BaseResponse<CarDetailRes> chargeSearch);

    @Action("ACTION_GET_CHARGE_DETAIL2")
    void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> chargeDetail);

    // 传递了车辆位置信息
    @Action("action_car_position_update_result")
    void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> carPositonUpdateResponse);

    // 车辆位置轮询查询
    @Action("action_car_position_polling_update_result")
    void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> carPositonUpdateResponse);
}
