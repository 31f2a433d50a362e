/*
 * Runs two challenge-then-authenticate exchanges, one plain and one for the modify flow, plus
 * removal of the spare phone. Each is a loader request whose response is delivered on the main
 * thread to the action listener under its own key. The presenter keeps no challenge or token
 * between calls, so pairing a challenge with its authenticate call and building the LoginRequest
 * are left to the caller. A private subject, completed in onDestroy, cuts off every pending
 * request so no result reaches a destroyed view.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.loader.CheckPasswrodLoader;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.ICheckPasswrodPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class CheckPasswrodPresenter extends PersonalCenterFlowPresenter<CheckPasswrodLoader> implements ICheckPasswrodPresenter {

    /**
     * Never given a value. Its completion is the only signal, and every request chain in this
     * presenter shares it through takeUntil.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected CheckPasswrodLoader createLoader() {
        return new CheckPasswrodLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after the base teardown and ends any pending chains. A completed
        // BehaviorSubject replays completion to late subscribers, so a request started after this
        // point is ended at once.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getChallenge() {
        // The challenge is fetched through the loader's modifyPersonalInfo call and reported under
        // "get_challenge". The modify flow fetches its challenge through getModifyChallenge
        // instead.
        getLoader().modifyPersonalInfo().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<ChallengeResponse>(this) {

            @Override
            public void onNext(BaseResponse<ChallengeResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_challenge", value);
            }
        });
    }

    @Override
    public void authenticate(LoginRequest request) {
        // The result is reported as "authenticate", while modifyAuthenticate uses
        // "MODIFY_AUTHENTICATE", so each flow's listener only reacts to its own step.
        getLoader().authenticate(request).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<LoginResponse>(this) {

            @Override
            public void onNext(BaseResponse<LoginResponse> value) {
                super.onNext(value);
                getActionListener().onAction("authenticate", value);
            }
        });
    }

    @Override
    public void delectSparePhone() {
        // The response carries no payload (Void), so the listener learns only what the
        // BaseResponse itself says about the removal.
        getLoader().delectSparePhone().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse<Void> value) {
                super.onNext(value);
                getActionListener().onAction("delect_spare_phone", value);
            }
        });
    }

    @Override
    public void getModifyChallenge() {
        // Reported as "MODIFY_GET_CHALLENGE", which differs from "get_challenge", so a view
        // listening to both flows can tell which challenge arrived.
        getLoader().getModifyChallenge().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<ChallengeResponse>(this) {
            @Override
            public void onNext(BaseResponse<ChallengeResponse> value) {
                super.onNext(value);
                getActionListener().onAction("MODIFY_GET_CHALLENGE", value);
            }
        });
    }

    @Override
    public void modifyAuthenticate(LoginRequest request) {
        getLoader().modifyAuthenticate(request).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<LoginResponse>(this) {

            @Override
            public void onNext(BaseResponse<LoginResponse> value) {
                super.onNext(value);
                getActionListener().onAction("MODIFY_AUTHENTICATE", value);
            }
        });
    }
}
