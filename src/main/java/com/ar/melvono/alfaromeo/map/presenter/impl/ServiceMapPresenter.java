/*
 * Runs the service map's network calls: nearby dealer lists, pages of service history, the user's
 * dealer and its submission, and the car's location with a position update and its polling
 * follow-up. Every method follows one pattern: get the MapLoader, bind the Observable to a
 * BehaviorSubject with takeUntil, observe on the Android main thread, and on each response call
 * the base observer's onNext before forwarding the response to the action listener under a fixed
 * string key. The caller tells results apart only by those keys, and completing the subject in
 * onDestroy ends all outstanding requests together.
 */
package com.ar.melvono.alfaromeo.map.presenter.impl;

import com.ar.melvono.alfaromeo.map.loader.MapLoader;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoSubmitResponse;
import com.ar.melvono.alfaromeo.map.observer.CommonExceptionObserver;
import com.ar.melvono.alfaromeo.map.presenter.IServiceMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.MapFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ServiceMapPresenter extends MapFlowPresenter<MapLoader> implements IServiceMapPresenter {
    /**
     * A stop signal only: nothing emits on it, and its onComplete in onDestroy terminates every
     * chain below. Because a completed subject stays completed, any of these methods called after
     * onDestroy completes without reaching the listener.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected MapLoader createLoader() {
        return new MapLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent's teardown; completing the subject disposes the upstream
        // Observables, so no further responses enter the chains.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getServiceHistoryList(String token, String currentPage) {
        MapLoader loader = getLoader();
        // currentPage is passed through unchanged; the repository pairs it with the user id from
        // cookies and a fixed page size of 10.
        loader.getServiceHistoryList(token, currentPage).takeUntil(mBehaviorSubject)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new CommonExceptionObserver<ServiceHistoryListResponse>(this){
            @Override
            public void onNext(BaseResponse<ServiceHistoryListResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("service_history_list", baseResponse);
            }
        });
    }

    @Override
    public void getServiceList(String token, String vin, double latitude, double longitude) {
        MapLoader loader = getLoader();
        // Latitude comes before longitude here; the repository turns both doubles into strings
        // before the request.
        loader.getServiceList(token, vin, latitude,longitude).takeUntil(mBehaviorSubject)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new CommonExceptionObserver<ServiceMapResponse>(this){
            @Override
            public void onNext(BaseResponse<ServiceMapResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("service_list", baseResponse);
            }
        });
    }

    @Override
    public void userDealerInfo(String token) {
        MapLoader mapLoader = getLoader();
        mapLoader.userDealerInfo(token).takeUntil(mBehaviorSubject)
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new CommonExceptionObserver<UserDealerInfoResponse>(this){
            @Override
            public void onNext(BaseResponse<UserDealerInfoResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("user_dealer_info", baseResponse);
            }
        });
    }

    /**
     * Sends one dealer entry of the ServiceMapResponse type as the user's dealer; the answer
     * reaches the listener under "user_dealer_info_sub", not "user_dealer_info".
     */
    @Override
    public void userDealerInfoSubmit(String token, ServiceMapResponse.DealerInfosBean bean) {
        MapLoader mapLoader = getLoader();
        mapLoader.userDealerSubmit(token, bean).takeUntil(mBehaviorSubject)
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new CommonExceptionObserver<UserDealerInfoSubmitResponse>(this){
            @Override
            public void onNext(BaseResponse<UserDealerInfoSubmitResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("user_dealer_info_sub", baseResponse);
            }
        });
    }

    /**
     * Needs only the token, unlike the polling call below, which also takes a task id.
     */
    @Override
    public void carLocation(String token) {
        ((MapLoader)getLoader()).carLocation(token).takeUntil(mBehaviorSubject)
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(new CommonExceptionObserver<CarLocationResponse>(this){
            @Override
            public void onNext(BaseResponse<CarLocationResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("action_car_position_result", baseResponse);
            }
        });
    }

    /**
     * Starts a position update whose response reaches the listener under
     * "action_car_position_update_result"; the follow-up check is a separate call with its own
     * key.
     */
    @Override
    public void carPositonUpdate(String token) {
        ((MapLoader)getLoader()).carPositonUpdate(token).takeUntil(mBehaviorSubject)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(this){
            @Override
            public void onNext(BaseResponse<CarPositionUpdateResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("action_car_position_update_result", baseResponse);
            }
        });

    }

    /**
     * Each call subscribes once and applies no retry or interval, so repeated polling with the
     * task id has to be driven by whoever calls this.
     */
    @Override
    public void carPositonUpdatePolling(String token, String taskId) {
        ((MapLoader)getLoader()).carPositonUpdatePolling(token, taskId)
                                .takeUntil(mBehaviorSubject)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(this){
            @Override
            public void onNext(BaseResponse<CarPositionUpdateResponse> baseResponse) {
                super.onNext(baseResponse);
                getActionListener().onAction("action_car_position_polling_update_result", baseResponse);
            }
        });
    }
}
