/*
 * Sends a SIM initialization and a call-number lookup to the loader and reports each reply to the
 * action listener on the main thread. Both requests are chained through takeUntil on the shared
 * mBehaviorSubject, and onDestroy completes that subject so replies still pending are dropped
 * instead of delivered.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.InitSIMLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.presenter.IInitSIMPresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.BehaviorSubject;

public class InitSIMPresenter extends BindingFlowPresenter<InitSIMLoader> implements IInitSIMPresenter {

    /**
     * Only completed, never given an item; once completed it also ends at once any request started
     * afterwards, since a BehaviorSubject replays its completion.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected InitSIMLoader createLoader() {
        return new InitSIMLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing after the base teardown disposes every in-flight request chained to this
        // subject.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void initSIM(String simNumber) {
        // simNumber is passed through without any check here; an empty or null value reaches the
        // loader exactly as given.
        getLoader().initSIM(simNumber)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(InitSIMPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        // The reply has no typed body, so the listener receives the raw
                        // BaseResponse under AUTH_INIT_SIM.
                        getActionListener().onAction("AUTH_INIT_SIM", response);
                    }
                });
    }

    @Override
    public void getCall() {
        getLoader().getCall()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CallNumberResponse>(InitSIMPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<CallNumberResponse> response) {
                        super.onNext(response);
                        // Delivers the typed CallNumberResponse under AUTH_GET_CALL.
                        getActionListener().onAction("AUTH_GET_CALL", response);
                    }
                });
    }
}
