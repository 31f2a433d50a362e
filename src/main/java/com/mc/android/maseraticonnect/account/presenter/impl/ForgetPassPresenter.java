/*
 * Presenter for setting a new password in the forget flow. setPassword gets an observable from
 * ForgetPassLoader, stops it with takeUntil on mBehaviorSubject, and delivers on the Android main
 * thread. After CommonExceptionObserver's base onNext, it passes the response to the action
 * listener under "set_password".
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.ForgetPassLoader;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.IForgetPassPresenter;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ForgetPassPresenter extends AccountFlowPresenter<ForgetPassLoader>
        implements IForgetPassPresenter {

    /**
     * Completed in onDestroy and never given an item, so completion is the only signal takeUntil
     * receives from it.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected ForgetPassLoader createLoader() {
        return new ForgetPassLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void setPassword(SetPasswordRequest request) {
        getLoader()
                .setPassword(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<SetPasswordResponse>(this) {
                            // SetPasswordResponse has no fields, so only the BaseResponse wrapper
                            // carries information for the listener.
                            @Override
                            public void onNext(BaseResponse<SetPasswordResponse> setPassword) {
                                super.onNext(setPassword);
                                getActionListener().onAction("set_password", setPassword);
                            }
                        });
    }
}
