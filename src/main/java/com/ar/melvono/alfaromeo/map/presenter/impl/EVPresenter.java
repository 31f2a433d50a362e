/*
 * Loads the charging stations that match a search filter through a MapLoader and hands each
 * response to the action listener on the Android main thread. getChargeList ties the request to
 * mBehaviorSubject through takeUntil. onDestroy completes that subject so that no results arrive
 * after the presenter is destroyed.
 */
package com.ar.melvono.alfaromeo.map.presenter.impl;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchRequest;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.ar.melvono.alfaromeo.map.presenter.IEVPresenter;
import com.ar.melvono.alfaromeo.map.presenter.MapFlowPresenter;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class EVPresenter extends MapFlowPresenter<MapLoader> implements IEVPresenter {
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    public void getChargeList(String token, ChargeSearchRequest filter) {
        getLoader().getChargeList(token, filter).takeUntil(mBehaviorSubject).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<List<ChargeSearchResponse>>(this) {
            @Override
            public void onNext(BaseResponse<List<ChargeSearchResponse>> responseBaseResponse) {
                super.onNext(responseBaseResponse);
                // The whole BaseResponse goes to the listener under ACTION_GET_CHARGE_LIST, not
                // just the list it holds.
                getActionListener().onAction("ACTION_GET_CHARGE_LIST", responseBaseResponse);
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
        // A completed BehaviorSubject replays its completion to new subscribers, so any
        // getChargeList call after this ends without a result.
        mBehaviorSubject.onComplete();
    }
}
