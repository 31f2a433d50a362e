package com.mc.android.maseraticonnect.behavior.repo.home;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.modle.CarPositionUpdateResponse;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * Holds one Retrofit-backed BehaviorHomeService; every call is for the current car
 * (BehaviorConstant's din).
 */
public class BehaviorHomeRepository {

    private static volatile BehaviorHomeRepository sInstance;
    private final BehaviorHomeService mService;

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

    private BehaviorHomeRepository() {
        mService = ServiceGenerator.createService(BehaviorHomeService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo() {
        return mService.getBehaviorInfo(BehaviorConstant.getDin());
    }

    public Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(BehaviorSetEntity bean) {
        return mService.setBehaviorStatus(BehaviorConstant.getDin(), bean);
    }

    public Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(String key) {
        return mService.getBehaviorStatusResult(BehaviorConstant.getDin(), key);
    }

    public Observable<Object> test(String behavior) {
        return mService.test(BehaviorConstant.getDin(), behavior);
    }

    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate() {
        return mService.carPositonUpdate(BehaviorConstant.getDin());
    }

    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String key) {
        return mService.carPositonUpdatePolling(BehaviorConstant.getDin(), key);
    }

    public Observable<BaseResponse<CarLocationResponse>> carLocation() {
        return mService.carLocation(BehaviorConstant.getDin());
    }
}
