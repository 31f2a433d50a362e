/*
 * Declares the callbacks of an EV route planning screen: car location and control results,
 * waypoint query, add and delete results, reading and updating the user's EV settings, send-to-car
 * and its result, an enum list, and charge detail by location. The dispatcher holds the same
 * strings as literals in each @Action value, so the two must be kept identical for a result to
 * reach its method. Errors reach onRequestException, which is inherited from IMapCenterBaseView.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IEVRouterView extends IMapCenterBaseView{


    /**
     * 获取车辆位置返回的
     * @param carLocationResponseBaseResponse
     */
    @Action("action_car_position_result")
    void carLocationResponse(BaseResponse<CarLocationResponse> carLocationResponseBaseResponse);

    /**
     * 控车指令返回
     * @param controlResponseBaseResponse
     */
    @Action("action_control_car_result")
    void onControlCarResponse(BaseResponse<ControlResponse> controlResponseBaseResponse);

    // 传递了车辆位置信息
    @Action("action_car_position_update_result")
    void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> carPositonUpdateResponse);

    // 车辆位置轮询查询
    @Action("action_car_position_polling_update_result")
    void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> carPositonUpdateResponse);

    /**
     * 途径点查询
     *
     * @param rsp
     */
    @Action("ACTION_EV_ROUTER_MORE")
    void evRouterMore(BaseResponse<EvRouterRes> rsp);

    /**
     * 规划途径点
     *
     * @param res
     */
    @Action("ACTION_ADD_WAY_TO_ROUTER")
    void addWayToRouter(BaseResponse<EvRouterRes> res);

    /**
     * 途经点删除
     *
     * @param res
     */
    @Action("ACTION_DELETE_WAY_TO_ROUTER")
    void deleteWayToRouter(BaseResponse<EvRouterRes> res);

    /**
     * Reading and updating EV settings both deliver EvUserSettingRes through separate action
     * strings, so the screen can tell a fetch result from an update result.
     */
    @Action("ACTION_GET_USER_EV_SETTING")
    void getUserEvSetting(BaseResponse<EvUserSettingRes> res);

    @Action("ACTION_SEND_TO_CAR")
    void sendToCar(BaseResponse<SendToCarRes> chargeSearch);

    @Action("ACTION_SEND_TO_CAR_RESULT")
    void getSendToCarResult(BaseResponse<SendToCarResultRes> chargeSearch);

    @Action("ACTION_ENUM_LIST")
    void enumList(BaseResponse<EnumBeanResponse> res);

    /**
     * The same ACTION_GET_CHARGE_DETAIL2 string also appears on the charge-station detail and EV
     * views, each with a ChargeDetailResponse payload.
     */
    @Action("ACTION_GET_CHARGE_DETAIL2")
    void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> chargeDetail);

    @Action("ACTION_UPDATE_USER_EV_SETTING")
    void updateUserEvSetting(BaseResponse<EvUserSettingRes> res);
}
