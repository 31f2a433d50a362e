/*
 * Backs the personal center screen: it loads the user's profile, logs out and checks whether a PIN
 * exists, each through PersonalAccountLoader. Results reach the action listener on the main thread
 * under "get_personal_info", "quit_login" and "MODIFY_PIN_IS_PIN_EXIST". All three calls are tied
 * to one BehaviorSubject through takeUntil. onDestroy completes that subject, so pending requests
 * are cancelled and no callback reaches a destroyed view.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.PersonalAccountLoader;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IPersonalAccountPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * @Function: 个人中心
 */
public class PersonalAccountPresenter extends PersonalCenterFlowPresenter<PersonalAccountLoader>
        implements IPersonalAccountPresenter {
    /**
     * Shared stop signal; only completion is ever sent to it.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    {
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected PersonalAccountLoader createLoader() {
        return new PersonalAccountLoader();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * The request is passed to the loader unchanged, and the PersonalInfoResponse is forwarded
     * inside its BaseResponse wrapper without being read here.
     */
    @Override
    public void getPersonalInfo(PersonalInfoRequest personalInfoRequest) {
        ((PersonalAccountLoader) getLoader()).getPersonalInfo(personalInfoRequest).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<PersonalInfoResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<PersonalInfoResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_personal_info", response);
                    }
                });
    }

    /**
     * The logout reply carries no data (Void), so the listener learns the outcome only from the
     * wrapper.
     */
    @Override
    public void quitLogin() {
        ((PersonalAccountLoader) getLoader()).quitLogin().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("quit_login", response);

                    }
                });
    }

    /**
     * The key uses the MODIFY_PIN_ prefix that PinPresenter also uses, which keeps PIN-related
     * results under one naming scheme for the listener.
     */
    @Override
    public void isPinExist() {
        ((PersonalAccountLoader) getLoader()).isPinExist().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<IsPinExistResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<IsPinExistResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_PIN_IS_PIN_EXIST", response);
                    }
                });
    }
}
