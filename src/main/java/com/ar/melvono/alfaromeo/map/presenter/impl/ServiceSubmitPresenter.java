/*
 * Loads the service types for a vehicle, loads car details from a SubmitBean, and submits a
 * ReservationRequest. Each call goes through the MapLoader, is cut off by a BehaviorSubject that
 * onDestroy completes, is observed on the Android main thread, and forwards each response to the
 * action listener under "service_type", "car_info" or "reservation".
 */
package com.ar.melvono.alfaromeo.map.presenter.impl;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.ar.melvono.alfaromeo.map.modle.CarInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.ReservationRequest;
import com.ar.melvono.alfaromeo.map.modle.ReservationResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceTypeResponse;
import com.ar.melvono.alfaromeo.map.modle.SubmitBean;
import com.ar.melvono.alfaromeo.map.observer.CommonExceptionObserver;
import com.ar.melvono.alfaromeo.map.presenter.IServiceSubmitPresenter;
import com.ar.melvono.alfaromeo.map.presenter.MapFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ServiceSubmitPresenter extends MapFlowPresenter<MapLoader> implements IServiceSubmitPresenter {
    /**
     * Completion-only stop signal shared by the three requests; once onDestroy has completed it, a
     * new request ends at once without calling the listener.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected MapLoader createLoader() {
        return new MapLoader();
    }

    @Override
    public void onDestroy() {
        // The parent's teardown runs first, then completing the subject stops further responses
        // from entering any of the three chains.
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getServiceType(String token, String vin) {
        ((MapLoader)getLoader()).getServiceType(vin, token).takeUntil(mBehaviorSubject)
                                                     .observeOn(AndroidSchedulers.mainThread())
                                                     .subscribe(new CommonExceptionObserver<ServiceTypeResponse>(this){
            @Override
            public void onNext(BaseResponse<ServiceTypeResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("service_type", baseResponse);
            }
        });
    }

    /**
     * The SubmitBean goes to the loader as it is; the listener receives the response on the main
     * thread after the base observer has handled it.
     */
    @Override
    public void getCarInfo(String token, SubmitBean bean) {
        ((MapLoader)getLoader()).getCarInfo(token, bean).takeUntil(mBehaviorSubject)
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(new CommonExceptionObserver<CarInfoResponse>(this){
            @Override
            public void onNext(BaseResponse<CarInfoResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("car_info", baseResponse);
            }
        });
    }

    /**
     * Submits once per call; nothing here retries or guards against repeats, so calling it twice
     * sends two reservations.
     */
    @Override
    public void reservation(String token, ReservationRequest request) {
        ((MapLoader)getLoader()).reservation(token, request).takeUntil(mBehaviorSubject)
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new CommonExceptionObserver<ReservationResponse>(this){
            @Override
            public void onNext(BaseResponse<ReservationResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("reservation", baseResponse);
            }
        });
    }

}
