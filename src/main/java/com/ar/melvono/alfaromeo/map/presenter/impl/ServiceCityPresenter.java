/*
 * Requests the list of service cities through a MapLoader and hands each response to the
 * presenter's action listener under the "service_city" key. The request is tied to a
 * BehaviorSubject that onDestroy completes, which ends a request still in flight.
 */
package com.ar.melvono.alfaromeo.map.presenter.impl;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.ar.melvono.alfaromeo.map.modle.ServiceCityResponse;
import com.ar.melvono.alfaromeo.map.observer.CommonExceptionObserver;
import com.ar.melvono.alfaromeo.map.presenter.IServiceCityPresenter;
import com.ar.melvono.alfaromeo.map.presenter.MapFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class ServiceCityPresenter extends MapFlowPresenter<MapLoader> implements IServiceCityPresenter {
    /**
     * Nothing calls onNext on this subject; its only role is the completion signal from onDestroy,
     * which makes the takeUntil chain built on it complete and dispose its upstream. A completed
     * subject stays completed, so a request started after onDestroy ends at once.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected MapLoader createLoader() {
        return new MapLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getServiceCity(String token) {
        MapLoader loader  = getLoader();
        // Responses are switched to the Android main thread, so the listener call below runs on
        // the UI thread, after the base observer's own onNext.
        loader.getServiceCity(token).takeUntil(mBehaviorSubject)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CommonExceptionObserver<List<ServiceCityResponse>>(this){
            @Override
            public void onNext(BaseResponse<List<ServiceCityResponse>> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("service_city", baseResponse);
            }
        });
    }
}
