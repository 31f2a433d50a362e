/*
 * Gives the MapFlowPresenter base a MapLoader and makes no requests of its own. On destroy it runs
 * the base cleanup first and then completes mBehaviorSubject, which nothing in this class
 * subscribes to.
 */
package com.ar.melvono.alfaromeo.map.presenter.impl;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.ar.melvono.alfaromeo.map.presenter.IEVRouterPresenter;
import com.ar.melvono.alfaromeo.map.presenter.MapFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.subjects.BehaviorSubject;

public class EVRouterPresenter extends MapFlowPresenter<MapLoader> implements
        IEVRouterPresenter {
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    protected MapLoader createLoader() {
        return new MapLoader();
    }

}
