/*
 * Handles PIN management through PinLoader: fetching the old and new challenges, authenticating
 * with a LoginRequest, and changing or resetting the PIN. Each method sends one request and passes
 * the reply to the action listener on the main thread, under a key that starts with MODIFY_PIN_ or
 * RESET_PIN_. Nothing from one reply is stored for the next, so the listener drives any sequence
 * between challenge, authentication and change. Completing mBehaviorSubject in onDestroy ends
 * every outstanding request through takeUntil.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.loader.PinLoader;
import com.mc.android.maseraticonnect.personal.modle.account.pin.PinRequest;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IPinPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * @Function: PIN码管理
 */
public class PinPresenter extends PersonalCenterFlowPresenter<PinLoader>
        implements IPinPresenter {
    /**
     * One stop signal covers all five PIN requests; it is completed only in onDestroy.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    {
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected PinLoader createLoader() {
        return new PinLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Old and new challenges come from separate loader calls with separate keys, so the listener
     * can tell which step a ChallengeResponse answers.
     */
    @Override
    public void getOldChallenge() {
        ((PinLoader) getLoader()).getOldChallenge().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChallengeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ChallengeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_PIN_GET_OLD_CHALLENGE", response);
                    }
                });
    }

    /**
     * The LoginRequest is passed to the loader unchanged, and the LoginResponse is forwarded under
     * "MODIFY_PIN_AUTHENTICATE" without being kept here.
     */
    @Override
    public void authenticate(LoginRequest loginRequest) {
        ((PinLoader) getLoader()).authenticate(loginRequest).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<LoginResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<LoginResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_PIN_AUTHENTICATE", response);
                    }
                });
    }

    @Override
    public void getNewChallenge() {
        ((PinLoader) getLoader()).getNewChallenge().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChallengeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ChallengeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_PIN_GET_NEW_CHALLENGE", response);
                    }
                });
    }

    /**
     * changePin and resetPin take the same PinRequest type but call different loader methods, and
     * the reply type is Void, so the listener judges success from the wrapper alone.
     */
    @Override
    public void changePin(PinRequest pinRequest) {
        ((PinLoader) getLoader()).changePin(pinRequest).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_PIN_CHANGE_PIN", response);
                    }
                });
    }

    /**
     * Reports under the RESET_PIN_ prefix instead of MODIFY_PIN_, which keeps the reset flow's
     * result apart from changePin's in the listener.
     */
    @Override
    public void resetPin(PinRequest pinRequest) {
        ((PinLoader) getLoader()).resetPin(pinRequest).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("RESET_PIN_RESET_PIN", response);
                    }
                });
    }
}
