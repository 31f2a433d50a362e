/*
 * Requests a PIN challenge and sets a PIN through the loader, reporting each reply to the action
 * listener on the main thread. The two calls are independent in this code: nothing here forces
 * getChallenge to run before setPin, so any ordering is up to the caller. Both chains end when
 * onDestroy completes the shared mBehaviorSubject.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.PinLoader;
import com.mc.android.maseraticonnect.binding.modle.pin.ChallengeResponse;
import com.mc.android.maseraticonnect.binding.modle.pin.PinRequest;
import com.mc.android.maseraticonnect.binding.presenter.IPinPresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.BehaviorSubject;

public class PinPresenter extends BindingFlowPresenter<PinLoader> implements IPinPresenter {

    /**
     * Only completed in onDestroy, which ends both request chains and any request started later.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected PinLoader createLoader() {
        return new PinLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getChallenge() {
        // The typed ChallengeResponse is delivered under PIN_GET_CHALLENGE; this presenter does
        // not keep it, so the caller must hold it if setPin needs it.
        getLoader().getChallenge().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChallengeResponse>(PinPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<ChallengeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("PIN_GET_CHALLENGE", response);
                    }
                });
    }

    @Override
    public void setPin(PinRequest pinRequest) {
        // pinRequest is forwarded as built by the caller; no check happens here before it is sent.
        getLoader().setPin(pinRequest).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(PinPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        // The reply has no typed body, so the listener gets only the raw
                        // BaseResponse under PIN_SET_PIN.
                        getActionListener().onAction("PIN_SET_PIN", response);
                    }
                });
    }
}
