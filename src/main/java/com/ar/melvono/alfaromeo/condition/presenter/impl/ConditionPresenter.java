/*
 * Starts each vehicle condition request through the ConditionLoader, moves delivery to the Android
 * main thread and reports each result as a named action to the action listener. One
 * BehaviorSubject serves as a lifetime signal shared by every request: each chain is cut off by
 * takeUntil on it, and onDestroy completes it. Errors go through CommonExceptionObserver, which
 * reports them back to this presenter as "request_exception" actions.
 */
package com.ar.melvono.alfaromeo.condition.presenter.impl;

import android.content.Context;

import com.ar.melvono.alfaromeo.condition.loader.ConditionLoader;
import com.ar.melvono.alfaromeo.condition.mode.ConditionDetailResponse;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.observer.CommonExceptionObserver;
import com.ar.melvono.alfaromeo.condition.presenter.ConditionFlowPresenter;
import com.ar.melvono.alfaromeo.condition.presenter.IConditionPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ConditionPresenter extends ConditionFlowPresenter<ConditionLoader> implements IConditionPresenter {

    /**
     * Never emits items; only its completion in onDestroy matters. A completed BehaviorSubject
     * replays completion to new subscribers, so a request started after onDestroy ends at once
     * without delivering.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected ConditionLoader createLoader() {
        return new ConditionLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing after the parent's teardown makes every pending takeUntil chain stop and
        // complete, so responses arriving later are dropped instead of reaching a torn-down view.
        mBehaviorSubject.onComplete();
    }



    @Override
    public void getVehicleCondition(String din) {
        ((ConditionLoader) getLoader()).getVehicleCondition(din)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VehicleConditionResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // The action name must match the @Action value on
                        // IConditionFlowView.getVehicleCondition, or its dispatcher will not route
                        // the response to that method.
                        getActionListener().onAction("action_get_vehicle_condition", response);
                    }
                });
    }

    @Override
    public void getVehicleConditionInfoVRC(Context context, String din) {
        ((ConditionLoader) getLoader()).getVehicleConditionInfoVRC(din)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VehicleConditionResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // IConditionFlowView's dispatcher sends this name to
                        // getVehicleConditionInfoVRC, passing the raw BaseResponse unchanged.
                        getActionListener().onAction("action_get_vehicle_condition_info_vrc", response);
                    }
                });
    }

    @Override
    public void getVehicleConditionDetail(String din,String vin) {
        ((ConditionLoader) getLoader()).getVehicleConditionDetail(din,vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ConditionDetailResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Of the dispatchers shown, only IConditionHealthFlowView's handles this
                        // action, so the detail screen's view must implement that interface to
                        // receive it.
                        getActionListener().onAction("action_get_vehicle_condition_detail", response);
                    }
                });
    }
}
