/*
 * Sends ID card checks through the loader and hands each server response to the action listener on
 * the main thread, tagged with a key for that check. Both request methods build the same chain:
 * the loader call, then takeUntil on the private subject, then a switch to the main thread, then a
 * CommonExceptionObserver whose own onNext runs before the action is raised. Completing the
 * subject in onDestroy stops any check still pending, so its result does not reach the view.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.CheckIDCardLoader;
import com.mc.android.maseraticonnect.personal.modle.account.CheckIDCardRequest;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.ICheckIDCardPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter for ID card checks: the phone-change check and the PIN-reset check, each reported
 * under its own action key.
 */
public class CheckIDCardPresenter extends PersonalCenterFlowPresenter<CheckIDCardLoader> implements ICheckIDCardPresenter {

    /**
     * Never given a value. It only serves as the stop signal for takeUntil, and completing it in
     * onDestroy ends every chain built on it.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected CheckIDCardLoader createLoader() {
        return new CheckIDCardLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void checkIDCard(CheckIDCardRequest body) {
        getLoader().checkIDCard(body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse value) {
                super.onNext(value);
                getActionListener().onAction("check_id_card", value);
            }
        });
    }

    @Override
    public void pinCheckIDCard(CheckIDCardRequest body) {
        // The PIN-reset check; its action key below tells the view the check is part of a PIN reset.
        getLoader().pinCheckIDCard(body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse<Void> value) {
                super.onNext(value);
                getActionListener().onAction("RESET_PIN_CHECK_ID_CARD", value);
            }
        });
    }
}
