/*
 * Carries out each behavior home request by calling the matching loader method and forwarding the
 * reply to the action listener under a fixed action key. Every request chain shares one
 * BehaviorSubject through takeUntil, observes on the Android main thread, and subscribes a
 * CommonExceptionObserver whose onNext runs before the listener is called. onDestroy completes
 * that subject, which ends every chain still in flight; the subject is never given an item, so
 * completion is its only signal. Results flow one way, from loader to observer to listener, and
 * nothing is kept in the presenter between calls.
 */
package com.mc.android.maseraticonnect.behavior.presenter.impl;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.mc.android.maseraticonnect.behavior.loader.BehaviorHomeLoader;
import com.mc.android.maseraticonnect.behavior.modle.CarPositionUpdateResponse;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.presenter.BehaviorFlowPresenter;
import com.mc.android.maseraticonnect.behavior.presenter.IBehaviorHomePresenter;
import com.mc.android.maseraticonnect.behavior.service.CommonExceptionObserver;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class BehaviorHomePresenter
        extends BehaviorFlowPresenter<BehaviorHomeLoader>
        implements IBehaviorHomePresenter {

    /**
     * Lifecycle signal for takeUntil. Once completed, a BehaviorSubject replays that completion to
     * new subscribers, so a request started after onDestroy also ends at once.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected BehaviorHomeLoader createLoader() {
        return new BehaviorHomeLoader();
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the subject completes to cut off pending replies.
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getBehaviorInfo() {

        // The reply reaches the listener as "GET_BEHAVIOR_INFO" wrapping a BaseResponse of
        // BehaviorInfoEntity, and listeners must match that exact key.
        getLoader().getBehaviorInfo()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BehaviorInfoEntity>(this) {
                    @Override
                    public void onNext(BaseResponse<BehaviorInfoEntity> stringBaseResponse) {
                        // The base observer processes the response before the listener sees it.
                        super.onNext(stringBaseResponse);
                        getActionListener().onAction(
                                "GET_BEHAVIOR_INFO",
                                stringBaseResponse);
                    }
                });

    }

    @Override
    public void setBehaviorStatus(BehaviorSetEntity behaviorSettings) {
        // Sends the settings payload; the reply, a BehaviorSetResultEntity response, goes out as
        // "SET_BEHAVIOR_STATUS".
        getLoader().setBehaviorStatus(behaviorSettings)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BehaviorSetResultEntity>(this) {
                    @Override
                    public void onNext(BaseResponse<BehaviorSetResultEntity> stringBaseResponse) {
                        super.onNext(stringBaseResponse);
                        getActionListener().onAction(
                                "SET_BEHAVIOR_STATUS", stringBaseResponse);
                    }
                });
    }

    @Override
    public void carPositonUpdate() {
        // Asks the loader for a position update. The reply is dispatched under the key
        // "CAR_POSITON_UPDATE1111111", spelled exactly so, and listeners must match it character
        // for character.
        getLoader().carPositonUpdate()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        super.onNext(carPositionUpdateResponseBaseResponse);
                        getActionListener().onAction(
                                "CAR_POSITON_UPDATE1111111", carPositionUpdateResponseBaseResponse);
                    }
                });
    }

    @Override
    public void carPositonUpdatePolling(String requestId) {
        // Passes the request id straight to the loader. The reply goes out under
        // "CAR_POSITON_UPDATE_POLLING1111", a key distinct from the first update's, so listeners
        // can tell the two apart.
        getLoader().carPositonUpdatePolling(requestId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        super.onNext(carPositionUpdateResponseBaseResponse);
                        getActionListener().onAction(
                                "CAR_POSITON_UPDATE_POLLING1111", carPositionUpdateResponseBaseResponse);
                    }
                });
    }

    @Override
    public void getBehaviorStatusResult(String requestId) {
        // Checks the settings result for a request id and dispatches it as "GET_BEHAVIOR_RESULT"
        // carrying a BehaviorResultEntity response.
        getLoader().getBehaviorStatusResult(requestId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BehaviorResultEntity>(this) {
                    @Override
                    public void onNext(BaseResponse<BehaviorResultEntity> behaviorResultEntityBaseResponse) {
                        super.onNext(behaviorResultEntityBaseResponse);
                        getActionListener().onAction(
                                "GET_BEHAVIOR_RESULT", behaviorResultEntityBaseResponse);
                    }
                });

    }

    @Override
    public void carLocation() {
        // Uses the CommonExceptionObserver from the map package rather than the behavior one; the
        // reply goes out as "CAR_LOCATION11111".
        getLoader().carLocation()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.ar.melvono.alfaromeo.map.observer.CommonExceptionObserver<CarLocationResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarLocationResponse> carLocationResponseBaseResponse) {
                        super.onNext(carLocationResponseBaseResponse);
                        getActionListener().onAction(
                                "CAR_LOCATION11111", carLocationResponseBaseResponse);
                    }
                });
    }

    @Override
    public void getCarDetail(CarDinRequest carDinRequest) {

        // Uses the binding package's CommonExceptionObserver; the CarDetailResponse reply goes out
        // as "CAR_GET_CAR_DETAIL".
        getLoader().getCarDetail(carDinRequest)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver<CarDetailResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarDetailResponse> carDetailResponseBaseResponse) {
                        super.onNext(carDetailResponseBaseResponse);

                        getActionListener().onAction(
                                "CAR_GET_CAR_DETAIL", carDetailResponseBaseResponse);
                    }
                });
    }
}
