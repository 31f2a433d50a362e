/*
 * Declares the view callbacks that receive server results: favourite-address changes, PIN
 * challenge and login, car control and its polling, car-position updates and lookups, car detail
 * and travel range. Each @Action string must be the same literal that
 * IVehiclePersonView$ActionDispatcher tests, because that class matches names by identity.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IVehiclePersonView extends IMapCenterBaseView {

    /**
     * Add and list results share FavoriteAddressResponse, so only the action name tells them
     * apart.
     */
    @Action("action_add_collect")
    void addCollectResponse(BaseResponse<FavoriteAddressResponse> response);

    @Action("action_favorite_address")
    void favoriteAddressResponse(BaseResponse<FavoriteAddressResponse> response);

    @Action("action_delete_address")
    void deleteAddressResponse(BaseResponse<Void> response);

    /**
     * PIN checks reuse the account module's ChallengeResponse and LoginResponse models.
     */
    @Action("action_check_pin_get_old_challenge")
    void getOldChallenge(BaseResponse<ChallengeResponse> pinChallengeResponse);

    @Action("action_pin_authenticate")
    void authenticate(BaseResponse<LoginResponse> loginResponse);

    @Action("action_control_polling_result")
    void onControlPollingRespons(BaseResponse<ControlPollingResponse> bt);

    @Action("action_control_car_result")
    void onControlCarResponse(BaseResponse<ControlResponse> response);

    /**
     * Both position-update callbacks take CarPositionUpdateResponse; the action name separates the
     * direct reply from the polling one.
     */
    @Action("action_car_position_update_result")
    void carPositonUpdateResponse(BaseResponse<CarPositionUpdateResponse> response);

    @Action("action_car_position_polling_update_result")
    void carPositonUpdatePollingResponse(BaseResponse<CarPositionUpdateResponse> response);

    @Action("action_car_position_result")
    void carLocationResponse(BaseResponse<CarLocationResponse> response);

    /**
     * Receives a BaseResponse, not a future, whatever the parameter is called.
     */
    @Action("ACTION_CAR_DETAIL")
    void getCarDetail(BaseResponse<CarDetailRes> completableFuture);

    @Action("ACTION_GET_TRAVEL_RANGE")
    void getTravelRange(BaseResponse<TravelRangeRes> completableFuture);

}
