/*
 * Wraps one service interface, created by the kernel's ServiceGenerator against the base API URL,
 * behind a lazily built singleton shared by the whole process. Most methods forward their
 * arguments and add an ExceptionTransformer to the returned Observable; a few build parameters
 * first, reading the user id from cookies, fixing a page size, turning coordinates into strings or
 * unpacking a paging request. Nothing here subscribes or picks a scheduler; both are left to
 * callers.
 */
package com.ar.melvono.alfaromeo.map.repo;

import android.util.Log;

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
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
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
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.service.interceptor.ExceptionTransformer;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.util.GetHostUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class MapRepository {
    /**
     * Built once in the constructor, and ApiConst.getBaseUrl() is read only then, so the singleton
     * keeps the base URL that was current on first use.
     */
    private final MapService mService;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MapRepository sInstance = null;

    /**
     * The outer null check skips locking once the instance exists; the inner check, inside the
     * lock, stops two threads that both saw null from each building one.
     */
    public static MapRepository getInstance() {
        if (sInstance == null) {
            synchronized (MapRepository.class) {
                if (sInstance == null) {
                    sInstance = new MapRepository();
                }
            }
        }
        return sInstance;
    }

    private MapRepository() {
        mService = ServiceGenerator.createService(MapService.class, ApiConst.getBaseUrl());
    }

    /**
     * The five methods from here through deleteAddressCollect return the service Observable
     * directly, without the ExceptionTransformer that every later method composes in.
     */
    public Observable<BaseResponse<FavoriteAddressResponse>> addCollect
            (String token, CollectRequest collectRequest) {
        return mService.addCollect(token, collectRequest);
    }

    public Observable<BaseResponse<FavoriteAddressResponse>> favoriteAddressCollect
            (String token, CheckCollectRequest checkCollectRequest) {
        return mService.favoriteAddressCollect(token, checkCollectRequest);
    }

    /**
     * search and suggestion send no token, only the search request.
     */
    public Observable<BaseResponse<List<PlaceSearchReqVoResponse>>> search(PlaceSearchReqVo placeSearchReqVo) {
        return mService.search(placeSearchReqVo);
    }

    public Observable<BaseResponse<List<PlaceSearchReqVoResponse>>> suggestion(PlaceSearchReqVo placeSearchReqVo) {
        return mService.suggestion(placeSearchReqVo);
    }

    public Observable<BaseResponse<Void>> deleteAddressCollect(String token, DeleteCollectRequest deleteCollectRequest) {
        return mService.deleteAddressCollect(token, deleteCollectRequest);
    }

    /**
     * From here on, each call composes a new ExceptionTransformer typed to its own response.
     */
    public Observable<BaseResponse<ControlResponse>> controlCar(String token, String vin, ControlRequest controlRequest) {
        return mService.controlCar(token, vin, controlRequest)
                .compose(new ExceptionTransformer<BaseResponse<ControlResponse>>());
    }

    public Observable<BaseResponse<ControlPollingResponse>> controlPolling(String token, String taskId) {
        return mService.controlPolling(token, taskId)
                .compose(new ExceptionTransformer<BaseResponse<ControlPollingResponse>>());
    }

    public Observable<BaseResponse<ServiceMapResponse>> getServiceList(String token, String vin, double latitude, double longitude) {
        // The coordinates go out as strings built by concatenating the doubles: latitude 31.23
        // becomes "31.23", and 120.0 becomes "120.0", not "120".
        return mService.getServiceList(token, vin, latitude+"", longitude+"")
                       .compose(new ExceptionTransformer<BaseResponse<ServiceMapResponse>>());
    }

    public Observable<BaseResponse<UserDealerInfoResponse>> userDealerInfo(String token) {
        // The user id is read from cookies on each call rather than cached, so it reflects the
        // session at call time; whatever getUserIdValue returns, null included, is passed on.
        String uin = CookieUtils.getUserIdValue();
        return mService.userDealerInfo(token, uin)
                       .compose(new ExceptionTransformer<BaseResponse<UserDealerInfoResponse>>());
    }

    public Observable<BaseResponse<UserDealerInfoSubmitResponse>> userDealerSubmit(String token, ServiceMapResponse.DealerInfosBean bean) {
        return mService.userDealerSubmit(token, bean)
                       .compose(new ExceptionTransformer<BaseResponse<UserDealerInfoSubmitResponse>>());
    }

    public Observable<BaseResponse<List<ServiceCityResponse>>> getServiceCity(String token) {
        // The first argument is the URL from GetHostUtils.getCityUrl(), evaluated anew on each
        // call and sent along with the token.
        return mService.getServiceCity(GetHostUtils.getCityUrl(), token)
                       .compose(new ExceptionTransformer<BaseResponse<List<ServiceCityResponse>>>());
    }

    public Observable<BaseResponse<ServiceHistoryListResponse>> getServiceHistoryList(String token, String currentPage) {
        // Builds the parameters as a map: uin from cookies, current as given, and size fixed at
        // "10". For currentPage "3" the request carries current=3, size=10.
        HashMap<String, String> request = new HashMap<>();
        String uin = CookieUtils.getUserIdValue();
        request.put("uin", uin);
        request.put("current", currentPage);
        request.put("size", "10");
        return mService.getServiceHistoryList(token, request)
                       .compose(new ExceptionTransformer<BaseResponse<ServiceHistoryListResponse>>());
    }

    public Observable<BaseResponse<ServiceTypeResponse>> getServiceType(String token, String vin) {
        return mService.getServiceType(token, vin)
                       .compose(new ExceptionTransformer<BaseResponse<ServiceTypeResponse>>());
    }

    public Observable<BaseResponse<ReservationResponse>> reservation(String token, ReservationRequest request) {
        return mService.reservation(token, request)
                       .compose(new ExceptionTransformer<BaseResponse<ReservationResponse>>());
    }

    public Observable<BaseResponse<CarInfoResponse>> getCarInfo(String token, SubmitBean bean) {
        return mService.getCarInfo(token, bean)
                       .compose(new ExceptionTransformer<BaseResponse<CarInfoResponse>>());
    }

    /**
     * The update and polling calls share CarPositionUpdateResponse; polling adds only a task id.
     */
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate(String token) {
        return mService.carPositonUpdate(token)
                       .compose(new ExceptionTransformer<BaseResponse<CarPositionUpdateResponse>>());
    }

    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String token, String taskId) {
        return mService.carPositonUpdatePolling(token, taskId)
                       .compose(new ExceptionTransformer<BaseResponse<CarPositionUpdateResponse>>());
    }

    public Observable<BaseResponse<CarLocationResponse>> carLocation(String token) {
        return mService.carLocation(token)
                       .compose(new ExceptionTransformer<BaseResponse<CarLocationResponse>>());
    }


    public Observable<BaseResponse<HomeCompanyResponse>> commonlyAddress(String token) {
        return mService.commonlyAddress(token)
                       .compose(new ExceptionTransformer<BaseResponse<HomeCompanyResponse>>());
    }

    public Observable<BaseResponse<CollectResponse>> collectList(String token, CollectListRequest request) {
        // Only the start page and page size are taken from the CollectListRequest; no other field
        // of it is sent.
        return mService.collectList(token, request.getStartPage(), request.getPageSize())
                       .compose(new ExceptionTransformer<BaseResponse<CollectResponse>>());
    }

    /**
     * Unlike collectList, the whole ChargeSearchRequest is passed to the service.
     */
    public Observable<BaseResponse<List<ChargeSearchResponse>>> getChargeList(String token, ChargeSearchRequest request) {
        return mService.getChargeList(token, request)
                       .compose(new ExceptionTransformer<BaseResponse<List<ChargeSearchResponse>>>());
    }

    public Observable<BaseResponse<ChargeDetailResponse>> getChargeDetail(String token, String stationId) {
        return mService.getChargeDetail(token, stationId)
                       .compose(new ExceptionTransformer<BaseResponse<ChargeDetailResponse>>());
    }

    /**
     * Longitude comes before latitude here, the reverse of getServiceList, and both arrive already
     * as strings.
     */
    public Observable<BaseResponse<ChargeDetailResponse>> getChargeDetailByLocation(String token, String longitude, String latitude) {
        return mService.getChargeDetailByLocation(token, longitude, latitude)
                .compose(new ExceptionTransformer<BaseResponse<ChargeDetailResponse>>());
    }

    public Observable<BaseResponse<SendToCarRes>> sendToCar(String token, SendToCarRequest sendToCarRequest) {
        return mService.sendToCar(token, sendToCarRequest)
                .compose(new ExceptionTransformer<BaseResponse<SendToCarRes>>());
    }

    /**
     * The send result is looked up by a task id string; any repeated checking is left to callers.
     */
    public Observable<BaseResponse<SendToCarResultRes>> getSendToCarResult(String token, String taskId) {
        return mService.getSendToCarResult(token, taskId)
                .compose(new ExceptionTransformer<BaseResponse<SendToCarResultRes>>());
    }

    public Observable<BaseResponse<EnumBeanResponse>> enumList(String token, EnumBeanRequest request) {
        return mService.enumList(token, request)
                .compose(new ExceptionTransformer<BaseResponse<EnumBeanResponse>>());
    }

    public Observable<BaseResponse<EvUserSettingRes>> getUserEvSetting(String token) {
        return mService.getUserEvSetting(token).compose(new ExceptionTransformer<BaseResponse<EvUserSettingRes>>());
    }

    /**
     * Sends an EvUserSettingRes, the same type getUserEvSetting returns, so a fetched setting can
     * be edited and sent back.
     */
    public Observable<BaseResponse<EvUserSettingRes>> updateUserEvSetting(String token, EvUserSettingRes userSettingRes) {
        return mService.updateUserEvSetting(token,userSettingRes).compose(new ExceptionTransformer<BaseResponse<EvUserSettingRes>>());
    }

    public Observable<BaseResponse<TravelRangeRes>> getTravelRange(String token, TravelRangeRequest request) {
        return mService.getTravelRange(token, request).compose(new ExceptionTransformer<BaseResponse<TravelRangeRes>>());
    }

    /**
     * Writes an info-level log entry on every call before building the request.
     */
    public Observable<BaseResponse<EvRouterRes>> evRouterMore(String token, EvRouterRequest request) {
        Log.i("aaa","1111111");
        return mService.evRouterMore(token, request).compose(new ExceptionTransformer<BaseResponse<EvRouterRes>>());
    }

    /**
     * Adding and deleting a waypoint both send the full route request plus the waypoint id and
     * type, and both return a complete EvRouterRes.
     */
    public Observable<BaseResponse<EvRouterRes>> addWayToRouter(String token, EvRouterRequest request, String wayId, String wayType) {
        return mService.addWayToRouter(token, request, wayId, wayType).compose(new ExceptionTransformer<BaseResponse<EvRouterRes>>());
    }

    public Observable<BaseResponse<EvRouterRes>> deleteWayToRouter(String token, EvRouterRequest request, String wayId, String wayType) {
        return mService.deleteWayToRouter(token, request, wayId, wayType).compose(new ExceptionTransformer<BaseResponse<EvRouterRes>>());
    }

    public Observable<BaseResponse<List<AlongBySearchRes>>> alongby(String token, AlongBySearchRequest request) {
        return mService.alongby(token, request).compose(new ExceptionTransformer<BaseResponse<List<AlongBySearchRes>>>());
    }

    /**
     * No simplification is done here; the request goes to the service, and the answer comes back
     * as a list of floats that this class does not interpret.
     */
    public Observable<BaseResponse<List<Float>>> douglasPeucker(String token, DouglasPeuckerReq req) {
        return mService.douglasPeucker(token, req).compose(new ExceptionTransformer<BaseResponse<List<Float>>>());
    }

    public Observable<BaseResponse<CarDetailRes>> getCarDetail(String token) {
        return mService.getCarDetail(token).compose(new ExceptionTransformer<BaseResponse<CarDetailRes>>());
    }
}
