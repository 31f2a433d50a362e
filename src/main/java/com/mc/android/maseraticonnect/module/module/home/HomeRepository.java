/*
 * Keeps one process-wide HomeService, built from ApiConst's base URL, and exposes its calls as
 * RxJava Observables. Most methods compose an ExceptionTransformer onto the service stream.
 * controlCar chooses between two endpoints by apiVersion, and roStatus fills extra headers from
 * the cookie user id.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntityBase;
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.service.interceptor.ExceptionTransformer;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.util.GetHostUtils;

import io.reactivex.Observable;

public class HomeRepository {
    private final HomeService mService;

    /**
     * Declared volatile so that the double-checked getInstance sees a fully built instance across
     * threads. The lock is taken only while sInstance is still null.
     */
    private static volatile HomeRepository sInstance;

    public static HomeRepository getInstance() {
        if (sInstance == null) {
            synchronized (HomeRepository.class) {
                if (sInstance == null) {
                    sInstance = new HomeRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the repository and its single service.
     */
    private HomeRepository() {
        mService = ServiceGenerator.createService(HomeService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<ControlResponse>> controlCar(int apiVersion, String type, String din, ControlRequest mControlRequest) {

        // Only apiVersion 2 uses controlCar2 (PUT /v1/tsp/ro2/{type}). Any other value, such as 1
        // or 3, falls back to POST /v1/tsp/ro/{type}.
        if (apiVersion == 2) {
            return mService.controlCar2(type, din, mControlRequest).compose(new ExceptionTransformer<>());
        }
        return mService.controlCar(type, din, mControlRequest).compose(new ExceptionTransformer<>());

    }

    public Observable<BaseResponse<ControlPollingResponse>> controlPolling(String din, String platformResponseId) {

        return mService.controlPolling(din, platformResponseId).compose(new ExceptionTransformer<>());

    }

    public Observable<BaseResponse<TabRoInfoResponse>> roStatus(String vin, String index) {
        // vin fills the vin header and index fills companyId. CookieUtils.getUserIdValue() is read
        // twice, filling both requestId and platformResponseId.
        return mService.roStatus(vin, index, CookieUtils.getUserIdValue(), CookieUtils.getUserIdValue())
                .compose(new ExceptionTransformer<>());
    }

    public Observable<BaseResponse<ACInfoResponse>> getACInfo(String din) {
        return mService.getACInfo(din).compose(new ExceptionTransformer<>());
    }

    public Observable<BaseResponse<SvlResponse>> getSvlMode(String din) {
        return mService.getSvlMode(din).compose(new ExceptionTransformer<>());
    }

    public Observable<BaseResponse<EngineLastStatusResponse>> getEngineLastStatus(String vin){
        return mService.getEngineLastStatus(vin);
    }

    public Observable<BaseResponse<MessageUnReadNumResponse>> getMessageCount(){
        // A fixed brand string is sent as the brand header.
        return mService.getMessageCount("MASERATI").compose(new ExceptionTransformer<>());
    }

    public Observable<SystemMessageResponse> getSystemMessage() {
        // The full URL from GetHostUtils replaces the base URL. The reply is a bare
        // SystemMessageResponse, with no BaseResponse wrapper and no ExceptionTransformer.
        return mService.getSystemMessage(GetHostUtils.getSystemMessageUrl(), "MASERATI");
    }

    public Observable<BaseResponse<CarServiceResponse>> getCarService(String din) {
        return mService.getCarService(din);
    }

    public Observable<BaseResponse<HomeStrokeBean>> getReportPageList(String din, GetStrokeListEntityBase mBodyEntity) {
        return mService.getReportPageList(din, mBodyEntity).compose(new ExceptionTransformer<>());
    }

}
