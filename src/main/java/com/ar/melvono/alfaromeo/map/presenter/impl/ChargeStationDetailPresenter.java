/*
 * Fetches one charging station's detail through a MapLoader and passes each response to the action
 * listener on the Android main thread. getChargeDetail subscribes to the loader's stream with
 * takeUntil(mBehaviorSubject). onDestroy completes that subject, which ends requests still in
 * flight and makes later calls end at once.
 */
package com.ar.melvono.alfaromeo.map.presenter.impl;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.presenter.IChargeStationDetailPresenter;
import com.ar.melvono.alfaromeo.map.presenter.MapFlowPresenter;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ChargeStationDetailPresenter extends MapFlowPresenter<MapLoader> implements
        IChargeStationDetailPresenter {
    /**
     * This is only a stop signal. In RxJava 2, takeUntil ends the request when this subject emits
     * or completes.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    public void getChargeDetail(String stationId, String token) {
        getLoader().getChargeDetail(stationId, token).takeUntil(mBehaviorSubject).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<ChargeDetailResponse>(this) {
            @Override
            public void onNext(BaseResponse<ChargeDetailResponse> baseResponse) {
                super.onNext(baseResponse);
                // This runs on the main thread because of observeOn, after the base observer has
                // seen the response.
                getActionListener().onAction("ACTION_GET_CHARGE_DETAIL", baseResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected MapLoader createLoader() {
        return new MapLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }
}
