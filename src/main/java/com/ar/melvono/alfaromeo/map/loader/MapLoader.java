/*
 * Gives the map, charging, routing, favourites and dealer-service screens one place to reach the
 * backend. Each public method fetches a repository singleton, calls it, and returns the observable
 * with subscribeOn(Schedulers.io()). The repository method itself runs on the caller's thread when
 * the loader method is called; only the work done on subscription moves to the io scheduler.
 * Nothing here applies observeOn, so a subscriber that touches views must switch to the main
 * thread itself.
 */
package com.ar.melvono.alfaromeo.map.loader;

import android.support.annotation.NonNull;

import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRequest;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchRequest;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.ar.melvono.alfaromeo.map.modle.CheckCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectListRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.DeleteCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DouglasPeuckerReq;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanRequest;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVo;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVoResponse;
import com.ar.melvono.alfaromeo.map.modle.ReservationRequest;
import com.ar.melvono.alfaromeo.map.modle.ReservationResponse;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.ar.melvono.alfaromeo.map.modle.ServiceCityResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceTypeResponse;
import com.ar.melvono.alfaromeo.map.modle.SubmitBean;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRequest;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoSubmitResponse;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.behavior.repo.pin.PinRepository;
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loader of the map screens: the base flow emits nothing; each method wraps a repository call,
 * run on the io scheduler, for the presenter to subscribe to.
 */
public class MapLoader extends BaseFlowLoader<String> {

    /**
     * Observable.empty completes immediately without emitting an item, so a subscriber to the base
     * stream receives only onComplete.
     */
    @NonNull
    @Override
    protected Observable<String> getDataObservable() {
        return Observable.empty();
    }

    /**
     * Looked up on every call rather than cached, so each method uses whatever instance
     * getInstance returns at that moment.
     */
    private static MapRepository repo() {
        return MapRepository.getInstance();
    }

    /**
     * The favourite calls (add, check, delete and list) all take the car's din plus a request
     * body.
     */
    public Observable<BaseResponse<FavoriteAddressResponse>> addCollect(String din, CollectRequest request) {
        return repo().addCollect(din, request).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<FavoriteAddressResponse>> favoriteAddressCollect(String din, CheckCollectRequest request) {
        return repo().favoriteAddressCollect(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * The Void type means a successful delete carries no payload to read.
     */
    public Observable<BaseResponse<Void>> deleteAddressCollect(String din, DeleteCollectRequest request) {
        return repo().deleteAddressCollect(din, request).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CollectResponse>> collectList(String din, CollectListRequest request) {
        return repo().collectList(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * Takes only the din, with no request body.
     */
    public Observable<BaseResponse<HomeCompanyResponse>> commonlyAddress(String din) {
        return repo().commonlyAddress(din).subscribeOn(Schedulers.io());
    }

    /**
     * search and suggestion share the PlaceSearchReqVo request and the list result, and neither
     * takes a din.
     */
    public Observable<BaseResponse<List<PlaceSearchReqVoResponse>>> search(PlaceSearchReqVo vo) {
        return repo().search(vo).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<List<PlaceSearchReqVoResponse>>> suggestion(PlaceSearchReqVo vo) {
        return repo().suggestion(vo).subscribeOn(Schedulers.io());
    }

    /**
     * These two go to PinRepository rather than MapRepository and return the account module's
     * challenge and login types.
     */
    public Observable<BaseResponse<ChallengeResponse>> getOldChallenge() {
        return PinRepository.getInstance().getOldChallenge().subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<LoginResponse>> authenticate(LoginRequest request) {
        return PinRepository.getInstance().authenticate(request).subscribeOn(Schedulers.io());
    }

    /**
     * type is the command path segment (e.g. "alarm", "lights"), din the car.
     */
    public Observable<BaseResponse<ControlResponse>> controlCar(String type, String din, ControlRequest request) {
        return repo().controlCar(type, din, request).subscribeOn(Schedulers.io());
    }

    /**
     * Takes the din and a request id string instead of a body, and returns its own response type,
     * separate from controlCar's.
     */
    public Observable<BaseResponse<ControlPollingResponse>> controlPolling(String din, String requestId) {
        return repo().controlPolling(din, requestId).subscribeOn(Schedulers.io());
    }

    /**
     * carPositonUpdate and its polling variant share one response type; the polling call adds a
     * request id string.
     */
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate(String din) {
        return repo().carPositonUpdate(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String din, String requestId) {
        return repo().carPositonUpdatePolling(din, requestId).subscribeOn(Schedulers.io());
    }

    /**
     * Location and detail both take only the din.
     */
    public Observable<BaseResponse<CarLocationResponse>> carLocation(String din) {
        return repo().carLocation(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CarDetailRes>> getCarDetail(String din) {
        return repo().getCarDetail(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<TravelRangeRes>> getTravelRange(String din, TravelRangeRequest request) {
        return repo().getTravelRange(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * The charger search returns a list. A single charger's detail is looked up by poiId alone or,
     * in the next call, by poiId together with a location string.
     */
    public Observable<BaseResponse<List<ChargeSearchResponse>>> getChargeList(String din, ChargeSearchRequest request) {
        return repo().getChargeList(din, request).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<ChargeDetailResponse>> getChargeDetail(String din, String poiId) {
        return repo().getChargeDetail(din, poiId).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<ChargeDetailResponse>> getChargeDetailByLocation(String din, String poiId, String location) {
        return repo().getChargeDetailByLocation(din, poiId, location).subscribeOn(Schedulers.io());
    }

    /**
     * Keyed by vin, not din, like the two EV setting calls below.
     */
    public Observable<BaseResponse<SendToCarRes>> sendToCar(String vin, SendToCarRequest request) {
        return repo().sendToCar(vin, request).subscribeOn(Schedulers.io());
    }

    /**
     * Takes the vin again plus a resultId string, and returns a type separate from sendToCar's.
     */
    public Observable<BaseResponse<SendToCarResultRes>> getSendToCarResult(String vin, String resultId) {
        return repo().getSendToCarResult(vin, resultId).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<EnumBeanResponse>> enumList(String din, EnumBeanRequest request) {
        return repo().enumList(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * Reading and updating share EvUserSettingRes, which the update also sends as its body.
     */
    public Observable<BaseResponse<EvUserSettingRes>> getUserEvSetting(String vin) {
        return repo().getUserEvSetting(vin).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<EvUserSettingRes>> updateUserEvSetting(String vin, EvUserSettingRes setting) {
        return repo().updateUserEvSetting(vin, setting).subscribeOn(Schedulers.io());
    }

    /**
     * The route calls all return an EvRouterRes.
     */
    public Observable<BaseResponse<EvRouterRes>> evRouterMore(String din, EvRouterRequest request) {
        return repo().evRouterMore(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * Adding and deleting a waypoint resend the whole EvRouterRequest together with the poiId and
     * waypoint strings.
     */
    public Observable<BaseResponse<EvRouterRes>> addWayToRouter(String din, EvRouterRequest request, String poiId, String waypoint) {
        return repo().addWayToRouter(din, request, poiId, waypoint).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<EvRouterRes>> deleteWayToRouter(String din, EvRouterRequest request, String poiId, String waypoint) {
        return repo().deleteWayToRouter(din, request, poiId, waypoint).subscribeOn(Schedulers.io());
    }

    /**
     * Along-route search returns a list of AlongBySearchRes for the din and request.
     */
    public Observable<BaseResponse<List<AlongBySearchRes>>> alongby(String din, AlongBySearchRequest request) {
        return repo().alongby(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * Returns a list of floats for the request.
     */
    public Observable<BaseResponse<List<Float>>> douglasPeucker(String din, DouglasPeuckerReq request) {
        return repo().douglasPeucker(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * The coordinates go as doubles, together with the din and a code string.
     */
    public Observable<BaseResponse<ServiceMapResponse>> getServiceList(String din, String code, double latitude, double longitude) {
        return repo().getServiceList(din, code, latitude, longitude).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<UserDealerInfoResponse>> userDealerInfo(String din) {
        return repo().userDealerInfo(din).subscribeOn(Schedulers.io());
    }

    /**
     * Submits a DealerInfosBean, the nested type of the ServiceMapResponse that getServiceList
     * returns.
     */
    public Observable<BaseResponse<UserDealerInfoSubmitResponse>> userDealerSubmit(String din, ServiceMapResponse.DealerInfosBean bean) {
        return repo().userDealerSubmit(din, bean).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<List<ServiceCityResponse>>> getServiceCity(String din) {
        return repo().getServiceCity(din).subscribeOn(Schedulers.io());
    }

    /**
     * currentPage is passed as a string, not a number.
     */
    public Observable<BaseResponse<ServiceHistoryListResponse>> getServiceHistoryList(String din, String currentPage) {
        return repo().getServiceHistoryList(din, currentPage).subscribeOn(Schedulers.io());
    }

    /**
     * Apart from search, suggestion and the two PIN calls, this is the only call here that takes
     * neither a din nor a vin; it takes resellerCode and uin.
     */
    public Observable<BaseResponse<ServiceTypeResponse>> getServiceType(String resellerCode, String uin) {
        return repo().getServiceType(resellerCode, uin).subscribeOn(Schedulers.io());
    }

    /**
     * The booking sends a ReservationRequest for the din.
     */
    public Observable<BaseResponse<ReservationResponse>> reservation(String din, ReservationRequest request) {
        return repo().reservation(din, request).subscribeOn(Schedulers.io());
    }

    /**
     * Sends a SubmitBean body with the din and returns a CarInfoResponse.
     */
    public Observable<BaseResponse<CarInfoResponse>> getCarInfo(String din, SubmitBean bean) {
        return repo().getCarInfo(din, bean).subscribeOn(Schedulers.io());
    }
}
