/*
 * Declares the callbacks that the home and remote-control screens implement, one for each request
 * result, so a result can be routed to its method by action name alone without the sender knowing
 * the view class. Extending HomeActionConst.Normal lets the annotations use bare constant names. A
 * few actions are written as string literals instead, so the sender must use exactly the same
 * text. Every method is a void sink that receives the payload as the sender built it, and errors
 * arrive separately as a Throwable.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarImgResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.module.constant.HomeActionConst;
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * View contract of the home and remote-control screens: each method receives the result
 * HomePresenter sends under the action named in its annotation (IHomeView$ActionDispatcher).
 */
public interface IHomeView extends HomeActionConst.Normal {

    /**
     * Takes the raw Throwable rather than a BaseResponse, so it carries no code or message from a
     * server envelope.
     */
    @Action(ACTION_REQUEST_EXCEPTION)
    void onRequestException(Throwable e);

    @Action(ACTION_PIN_AUTHENTICATE)
    void authenticate(BaseResponse<LoginResponse> response);

    @Action(ACTION_MESSAGE_COUNT)
    void getMessageCount(BaseResponse<MessageUnReadNumResponse> response);

    /**
     * Takes the bare response object, so the result status is read from that object's own code
     * field rather than from a wrapper.
     */
    @Action(ACTION_SYSTEM_MESSAGE)
    void getSystemMessage(SystemMessageResponse response);

    /**
     * This action is keyed by a literal string instead of a constant, so changing the text here
     * without changing the sender silently stops delivery.
     */
    @Action("user_dealer_info")
    void userDealerInfo(BaseResponse<UserDealerInfoResponse> response);

    @Action(ACTION_IS_PIN_EXIST)
    void IsPinExist(BaseResponse<IsPinExistResponse> response);

    @Action(ACTION_CHECK_PIN_GET_OLD_CHALLENGE)
    void getOldChallenge(BaseResponse<ChallengeResponse> response);

    @Action("action_car_position_result")
    void carLocationResponse(BaseResponse<CarLocationResponse> response);

    /**
     * Uses the same payload type as the polling callback below, so only the action name tells a
     * one-off update from a polled one.
     */
    @Action("action_car_position_update_result")
    void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response);

    @Action("action_car_position_polling_update_result")
    void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> response);

    @Action(ACTION_CAR_GET_CAR_LIST)
    void getCarList(BaseResponse<CarListResponse> response);

    @Action("CAR_GET_CAR_DETAIL")
    void getCarDetail(BaseResponse<CarDetailResponse> response);

    @Action(ACTION_CAR_SERVICE)
    void getCarService(BaseResponse<CarServiceResponse> response);

    @Action(ACTION_CUSTOMER_PHONE)
    void getCustomerPhone(BaseResponse<BcallResponse> response);

    @Action("action_get_vehicle_condition_info")
    void getVehicleConditionInfo(BaseResponse<VehicleConditionResponse> response);

    /**
     * Uses the same payload as getVehicleConditionInfo; only the _vrc action name keeps the two
     * results apart, so each can be handled on its own.
     */
    @Action("action_get_vehicle_condition_info_vrc")
    void getVehicleConditionInfoVRC(BaseResponse<VehicleConditionResponse> response);

    @Action(ACTION_ENGINE_LAST_STATUS)
    void getEngineLastStatus(BaseResponse<EngineLastStatusResponse> response);

    @Action("ACTION_STROKE_LIST")
    void getStrokeList(BaseResponse<HomeStrokeBean> response);

    @Action(ACTION_SVL_MODE)
    void getSvlMode(BaseResponse<SvlResponse> response);

    @Action(ACTION_SVL_PHONE_PHONE)
    void getSvlPhoneNumber(BaseResponse<SvlPhoneNumberResponseBean> response);

    @Action(ACTION_CAR_GET_CAR_IMG)
    void getCurCarImg(BaseResponse<CarImgResponse> response);

    @Action(ACTION_CONTROL_CAR_RESULT)
    void onControlCarResponse(BaseResponse<ControlResponse> response);

    @Action(ACTION_CONTROL_POLLING_RESULT)
    void onControlPollingRespons(BaseResponse<ControlPollingResponse> response);
}
