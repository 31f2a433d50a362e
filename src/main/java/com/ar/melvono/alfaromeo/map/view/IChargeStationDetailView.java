/*
 * Declares the callbacks a charge-station detail screen receives, each tagged with the @Action
 * string that the matching dispatcher compares against to pick it. Results arrive wrapped in
 * BaseResponse, and errors come through onRequestException inherited from IMapCenterBaseView.
 */
package com.ar.melvono.alfaromeo.map.view;

import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IChargeStationDetailView extends IMapCenterBaseView{

    @Action("ACTION_GET_CHARGE_DETAIL")
    void getChargeDetail(BaseResponse<ChargeDetailResponse> chargeDetail);

    @Action("ACTION_CAR_DETAIL")
    void getCarDetail(BaseResponse<CarDetailRes> chargeSearch);

    @Action("ACTION_SEND_TO_CAR")
    void sendToCar(BaseResponse<SendToCarRes> chargeSearch);

    @Action("ACTION_SEND_TO_CAR_RESULT")
    void getSendToCarResult(BaseResponse<SendToCarResultRes> chargeSearch);

    @Action("action_favorite_address")
    void favoriteAddressResponse(BaseResponse<FavoriteAddressResponse> collect);

    @Action("action_add_collect")
    void addCollectResponse(BaseResponse<FavoriteAddressResponse> collect);

    /**
     * The payload type is Void, so no data object is expected inside the delete response.
     */
    @Action("action_delete_address")
    void deleteAddressResponse(BaseResponse<Void> collect);

    /**
     * Shares its ChargeDetailResponse payload with getChargeDetail but is reached through a
     * distinct action string, so the two results can be told apart.
     */
    @Action("ACTION_GET_CHARGE_DETAIL2")
    void getChargeDetailByLocation(BaseResponse<ChargeDetailResponse> chargeDetail);

    @Action("judgesiwei")
    void getJudgesiwei(BaseResponse<ChargeDetailResponse> chargeDetail);
}
