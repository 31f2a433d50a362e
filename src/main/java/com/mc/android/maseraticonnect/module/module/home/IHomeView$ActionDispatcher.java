/*
 * Calls at most one IHomeView method per action: the first branch whose literal is the same String
 * as action gets args[0], cast to that method's parameter type, and dispatch returns true. No
 * match returns false and leaves the view untouched. Only args[0] is read, so extra arguments are
 * ignored, while a missing argument or one of another class fails with an exception rather than
 * returning false.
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
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * Action dispatch table of IHomeView: routes each action name HomePresenter sends to its view
 * method, comparing the interned names by reference.
 */
public final class IHomeView$ActionDispatcher {

    public static boolean dispatch(IHomeView view, String action, Object... args) {
        if ("request_exception" == action) {
            view.onRequestException((Throwable) args[0]);
        } else if ("MODIFY_PIN_AUTHENTICATE" == action) {
            // These generic casts check only the raw class, so a BaseResponse holding the wrong
            // data type passes here and fails where the view reads its data.
            view.authenticate((BaseResponse<LoginResponse>) args[0]);
        } else if ("MESSAGE_COUNT" == action) {
            view.getMessageCount((BaseResponse<MessageUnReadNumResponse>) args[0]);
        } else if ("SYSTEM_MESSAGE" == action) {
            // Unlike the other branches, the argument here is the bare SystemMessageResponse, not
            // a BaseResponse wrapping it.
            view.getSystemMessage((SystemMessageResponse) args[0]);
        } else if ("user_dealer_info" == action) {
            view.userDealerInfo((BaseResponse<UserDealerInfoResponse>) args[0]);
        } else if ("IS_PIN_EXIST" == action) {
            view.IsPinExist((BaseResponse<IsPinExistResponse>) args[0]);
        } else if ("CHECK_PIN_GET_OLD_CHALLENGE" == action) {
            view.getOldChallenge((BaseResponse<ChallengeResponse>) args[0]);
        } else if ("action_car_position_result" == action) {
            // The three position actions use lower-case names, unlike most here; the update and
            // its polling result carry the same CarPositionUpdateResponse type and are told apart
            // only by action name.
            view.carLocationResponse((BaseResponse<CarLocationResponse>) args[0]);
        } else if ("action_car_position_update_result" == action) {
            view.carPositonUpdateResponse((BaseResponse<CarPositionUpdateResponse>) args[0]);
        } else if ("action_car_position_polling_update_result" == action) {
            view.carPositonUpdatePollingResponse((BaseResponse<CarPositionUpdateResponse>) args[0]);
        } else if ("CAR_GET_CAR_LIST" == action) {
            // The car-switch screen's dispatcher uses the same action name, so which getCarList
            // runs depends on the view passed in.
            view.getCarList((BaseResponse<CarListResponse>) args[0]);
        } else if ("CAR_GET_CAR_DETAIL" == action) {
            view.getCarDetail((BaseResponse<CarDetailResponse>) args[0]);
        } else if ("CAR_SERVICE" == action) {
            view.getCarService((BaseResponse<CarServiceResponse>) args[0]);
        } else if ("CUSTOMER_PHONE" == action) {
            view.getCustomerPhone((BaseResponse<BcallResponse>) args[0]);
        } else if ("action_get_vehicle_condition_info" == action) {
            // Both condition actions carry VehicleConditionResponse, and the _vrc suffix alone
            // selects getVehicleConditionInfoVRC.
            view.getVehicleConditionInfo((BaseResponse<VehicleConditionResponse>) args[0]);
        } else if ("action_get_vehicle_condition_info_vrc" == action) {
            view.getVehicleConditionInfoVRC((BaseResponse<VehicleConditionResponse>) args[0]);
        } else if ("ENGINE_LAST_STATUS" == action) {
            view.getEngineLastStatus((BaseResponse<EngineLastStatusResponse>) args[0]);
        } else if ("ACTION_STROKE_LIST" == action) {
            view.getStrokeList((BaseResponse<HomeStrokeBean>) args[0]);
        } else if ("SVL_MODE" == action) {
            view.getSvlMode((BaseResponse<SvlResponse>) args[0]);
        } else if ("SVL_PHONE_PHONE" == action) {
            view.getSvlPhoneNumber((BaseResponse<SvlPhoneNumberResponseBean>) args[0]);
        } else if ("CAR_GET_CAR_IMG" == action) {
            view.getCurCarImg((BaseResponse<CarImgResponse>) args[0]);
        } else if ("CONTROL_CAR_RESULT" == action) {
            view.onControlCarResponse((BaseResponse<ControlResponse>) args[0]);
        } else if ("CONTROL_POLLING_RESULT" == action) {
            view.onControlPollingRespons((BaseResponse<ControlPollingResponse>) args[0]);
        } else {
            // Reached for any action not listed, including one equal in text but built at runtime,
            // since no branch uses equals.
            return false;
        }
        return true;
    }
}
