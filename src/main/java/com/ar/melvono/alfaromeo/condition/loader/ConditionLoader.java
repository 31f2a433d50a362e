/*
 * Wraps three ConditionRepository calls (condition summary, VRC summary and detail), each set to
 * subscribe on the RxJava io scheduler. Each returned Observable is cold, so nothing runs until a
 * caller subscribes.
 */
package com.ar.melvono.alfaromeo.condition.loader;

import android.support.annotation.NonNull;

import com.ar.melvono.alfaromeo.condition.mode.ConditionDetailResponse;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.repo.ConditionRepository;
import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ConditionLoader extends BaseFlowLoader<String> {

    @NonNull
    @Override
    protected Observable<String> getDataObservable() {
        // The base loader's own stream completes at once without emitting, so data reaches callers
        // only through the methods below.
        return Observable.empty();
    }

    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleCondition(String vin) {
        // subscribeOn leaves emissions on io threads, so callers that touch views must add
        // observeOn.
        return ConditionRepository.getInstance().getVehicleConditionInfoGCD(vin)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleConditionInfoVRC(String vin) {
        return ConditionRepository.getInstance().getVehicleConditionInfoHomeVRC(vin)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<ConditionDetailResponse>> getVehicleConditionDetail(String vin, String din) {
        return ConditionRepository.getInstance().getVehicleConditionDetail(vin, din)
                .subscribeOn(Schedulers.io());
    }

}
