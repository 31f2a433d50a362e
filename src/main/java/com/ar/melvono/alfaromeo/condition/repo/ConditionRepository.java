/*
 * Process-wide gateway to the condition HTTP endpoints, created lazily as a singleton around one
 * ConditionService built by ServiceGenerator. Each public method forwards straight to the matching
 * service call and returns its Observable untouched, so threading, retries and error handling are
 * left to subscribers.
 */
package com.ar.melvono.alfaromeo.condition.repo;

import com.ar.melvono.alfaromeo.condition.mode.ConditionDetailResponse;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.view.impl.PhevChargeBean;
import com.ar.melvono.alfaromeo.condition.view.impl.PhevChargeRequest;
import com.ar.melvono.alfaromeo.condition.view.impl.PlanBean;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class ConditionRepository {
    /**
     * volatile makes the fully built instance visible to other threads that read it outside the
     * lock.
     */
    private static volatile ConditionRepository sInstance;

    private final ConditionService mService;

    @SuppressWarnings("WeakerAccess")
    public static ConditionRepository getInstance() {
        // Double-checked: the unlocked check skips locking once the instance exists, and the
        // second check inside the lock keeps two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (ConditionRepository.class) {
                if (sInstance == null) {
                    sInstance = new ConditionRepository();
                }
            }
        }
        return sInstance;
    }

    private ConditionRepository() {
        // The base URL is read only here, so a later change to it does not affect the service
        // already created.
        String baseUrl = ApiConst.getBaseUrl();
        mService = ServiceGenerator.createService(ConditionService.class, baseUrl);
    }

    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleConditionInfoGCD(String extraInfoId) {
        return mService.getVehicleConditionInfoGCD(extraInfoId);
    }

    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleConditionInfoHomeVRC(String din) {
        // Same endpoint as the GCD call; the only difference is the fixed "VRC" value sent in the
        // serviceNamme header.
        return mService.getVehicleConditionInfoHomeVRC(din,"VRC");
    }

    public Observable<BaseResponse<ConditionDetailResponse>> getVehicleConditionDetail(String din,String vin) {
        return mService.getVehicleConditionDetail(din,vin);
    }

    public Observable<BaseResponse<PlanBean>> getPhevStatusList(String din, String uin) {
        return mService.getPhevStatusList(din, uin);
    }

    public Observable<BaseResponse<PhevChargeBean>> getCharge(String din, String uin, PhevChargeRequest request) {
        return mService.getCharge(din, uin, request);
    }

    public Observable<BaseResponse<PhevChargeBean>> getCarPlanStatus(String din, String uin) {
        return mService.getCarPlanStatus(din, uin);
    }
}
