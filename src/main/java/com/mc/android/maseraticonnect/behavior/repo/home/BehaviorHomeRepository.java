/*
 * Serves the driving-behaviour alerts and car position calls through one shared
 * BehaviorHomeService. Each method reads the current vehicle's din at the moment it is called and
 * passes errors through ExceptionTransformer. A settings change and a position update each follow
 * the same pattern: one call starts the work, and a second call, given the id the first returns,
 * reads its state.
 */
package com.mc.android.maseraticonnect.behavior.repo.home;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.mc.android.maseraticonnect.behavior.modle.CarPositionUpdateResponse;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.service.interceptor.ExceptionTransformer;

import io.reactivex.Observable;

/**
 * Holds one Retrofit-backed BehaviorHomeService. Every call is for the current vehicle, read when
 * the call is made.
 */
public class BehaviorHomeRepository {

    /**
     * volatile, so a thread that skips the lock still sees the fully built instance.
     */
    private static volatile BehaviorHomeRepository sInstance;
    private final BehaviorHomeService mService;

    /**
     * Double-checked locking: only the first calls take the lock, and at most one instance is ever
     * built.
     */
    public static BehaviorHomeRepository getInstance() {
        if (sInstance == null) {
            synchronized (BehaviorHomeRepository.class) {
                if (sInstance == null) {
                    sInstance = new BehaviorHomeRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * The base URL is read once, when the single instance is built.
     */
    private BehaviorHomeRepository() {
        mService = ServiceGenerator.createService(BehaviorHomeService.class, ApiConst.getBaseUrl());
    }

    /**
     * Read on each call, not cached. An Observable that has already been built keeps the din it
     * was made with, even if the current vehicle changes before it is subscribed to.
     */
    private static String din() {
        return VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
    }

    public Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo() {
        // The din is taken now, when the method is called, not when the result is subscribed to.
        return mService.getBehaviorInfo(din())
                .compose(new ExceptionTransformer<BaseResponse<BehaviorInfoEntity>>());
    }

    public Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(BehaviorSetEntity bean) {
        // The body carries only the kind of alert being changed. If the reply's status is neither
        // success nor failure, its platformResponseId is needed to follow the change.
        return mService.setBehaviorStatus(din(), bean)
                .compose(new ExceptionTransformer<BaseResponse<BehaviorSetResultEntity>>());
    }

    /**
     * Reads the outcome of an earlier setBehaviorStatus by its platformResponseId.
     */
    public Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(String key) {
        // key goes out as the platformResponseId header. Calling again with the same key reads the
        // state again, which is how the outcome of a change is polled.
        return mService.getBehaviorStatusResult(din(), key)
                .compose(new ExceptionTransformer<BaseResponse<BehaviorResultEntity>>());
    }

    public Observable<BaseResponse<Object>> test(String time) {
        // The argument is passed on as the "behavior" query parameter, whatever its name suggests.
        return mService.test(din(), time)
                .compose(new ExceptionTransformer<BaseResponse<Object>>());
    }

    /**
     * Starts a position update; the result's request id feeds carPositonUpdatePolling.
     */
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate() {
        // The din is read when the update is started. Polling reads it afresh, so the current
        // vehicle must stay the same between the calls.
        return mService.carPositonUpdate(din())
                .compose(new ExceptionTransformer<BaseResponse<CarPositionUpdateResponse>>());
    }

    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String carPositionUpdateKey) {
        // Each call reads the state once. Repeating until the status leaves "ONGOING" is up to the
        // caller.
        return mService.carPositonUpdatePolling(din(), carPositionUpdateKey)
                .compose(new ExceptionTransformer<BaseResponse<CarPositionUpdateResponse>>());
    }

    public Observable<BaseResponse<CarLocationResponse>> carLocation() {
        // Reads the last position the server holds. A position update must complete first for it
        // to be fresh.
        return mService.carLocation(din())
                .compose(new ExceptionTransformer<BaseResponse<CarLocationResponse>>());
    }
}
