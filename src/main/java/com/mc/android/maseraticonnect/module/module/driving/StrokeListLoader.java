/*
 * Wraps the trip endpoints of StrokeListService into Observables that subscribe on the io
 * scheduler, leaving the caller to choose where to observe. The service is created once per loader
 * against the base API URL. The base flow has nothing to load and completes at once, so all work
 * goes through the explicit methods. The list and detail requests take the car's din beside the
 * body, while the behaviour info reads its din from the "BindCarDin" preference.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.support.annotation.NonNull;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeDetailEntity;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntity;
import com.mc.android.maseraticonnect.module.module.driving.response.StrokeListBean;
import com.mc.android.maseraticonnect.module.module.driving.response.TripData;
import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loader for the trip list and trip detail; the base flow emits nothing, and each method wraps a
 * StrokeListService call on the io scheduler for the caller to subscribe to.
 */
public class StrokeListLoader extends BaseFlowLoader<String> {

    private final StrokeListService mService =
            ServiceGenerator.createService(StrokeListService.class, ApiConst.getBaseUrl());

    @NonNull
    @Override
    protected Observable<String> getDataObservable() {
        return Observable.empty();
    }

    public Observable<BaseResponse<StrokeListBean>> getReportPageList(String din, GetStrokeListEntity entity) {
        return mService.getReportPageList(din, entity).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<TripData>> getReportDetail(String din, GetStrokeDetailEntity entity) {
        return mService.getReportDetail(din, entity).subscribeOn(Schedulers.io());
    }

    /**
     * The alert settings of the bound car.
     */
    public Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo() {
        // The preference is read when this method is called, so an Observable built earlier keeps
        // the din it was built with.
        return mService.getBehaviorInfo(TXSharedPreferencesUtils.getValue("BindCarDin")).subscribeOn(Schedulers.io());
    }
}
