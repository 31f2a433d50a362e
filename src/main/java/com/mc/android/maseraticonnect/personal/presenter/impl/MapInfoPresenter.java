/*
 * Fetches map information through the loader and hands the MapInfoResponse, on the main thread, to
 * the action listener as "get_map_info". A private subject is completed in onDestroy to end a
 * request still in flight.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.MapInfoLoader;
import com.mc.android.maseraticonnect.personal.modle.account.MapInfoResponse;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IMapInfoPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class MapInfoPresenter extends PersonalCenterFlowPresenter<MapInfoLoader> implements IMapInfoPresenter {

    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown. Once completed, the subject ends any later getMapInfo call
        // as soon as it subscribes, since BehaviorSubject replays completion.
        mBehaviorSubject.onComplete();
    }

    @Override
    protected MapInfoLoader createLoader() {
        return new MapInfoLoader();
    }

    @Override
    public void getMapInfo() {
        getLoader().getMapInfo().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<MapInfoResponse>(this) {

            @Override
            public void onNext(BaseResponse<MapInfoResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_map_info", value);
            }
        });
    }
}
