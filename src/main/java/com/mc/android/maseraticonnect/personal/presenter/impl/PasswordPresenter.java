/*
 * Runs three password requests through PasswordLoader: fetching a challenge for a new password,
 * setting a new password and resetting a password. Each result is handed to the action listener on
 * the main thread under its own key. Between calls the class keeps no state other than the shared
 * stop subject, so any order the flow needs is left to the caller. Completing that subject in
 * onDestroy cuts off all three requests through takeUntil.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.personal.loader.PasswordLoader;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IPasswordPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * @Function: 密码管理
 */
public class PasswordPresenter extends PersonalCenterFlowPresenter<PasswordLoader>
        implements IPasswordPresenter {
    /**
     * Completed in onDestroy; every request below is chained to it with takeUntil.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    {
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected PasswordLoader createLoader() {
        return new PasswordLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Both this method and setNewPassword take a SetPasswordRequest, but they use different loader
     * calls and keys ("RESET_SET_RESET_PASSWORD" against "MODIFY_SET_NEW_PASSWORD"), so the
     * listener can tell the reset flow from the change flow.
     */
    @Override
    public void setResetPassword(SetPasswordRequest resetPasswordRequestBean) {
        ((PasswordLoader) getLoader()).setResetPassword(resetPasswordRequestBean).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("RESET_SET_RESET_PASSWORD", response);
                    }
                });
    }

    /**
     * The ChallengeResponse is forwarded as it arrives and is not kept here; a caller that needs
     * it for a later request must hold it itself.
     */
    @Override
    public void getNewPasswordChallenge() {
        ((PasswordLoader) getLoader()).getNewPasswordChallenge().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChallengeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ChallengeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_GET_NEW_PASSWORD_CHALLENGE", response);
                    }
                });
    }

    @Override
    public void setNewPassword(SetPasswordRequest resetPasswordRequestBean) {
        ((PasswordLoader) getLoader()).setNewPassword(resetPasswordRequestBean).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_SET_NEW_PASSWORD", response);
                    }
                });
    }
}
