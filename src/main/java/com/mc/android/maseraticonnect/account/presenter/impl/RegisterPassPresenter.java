/*
 * Sends the password-setting request and fetches the user and privacy agreement texts for the
 * registration step. Each call takes an Observable from RegisterPassLoader and stops it at
 * mBehaviorSubject. It then delivers on the Android main thread and hands the response to the
 * action listener under a string key. onDestroy completes the subject, which ends any request
 * still running.
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.RegisterPassLoader;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.IRegisterPassPresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class RegisterPassPresenter extends AccountFlowPresenter<RegisterPassLoader> implements IRegisterPassPresenter {

    /**
     * Only ever completed, never fed. Once onDestroy completes it, chains built later end at once,
     * so requests only work before destruction.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected RegisterPassLoader createLoader() {
        return new RegisterPassLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void setPassword(SetPasswordRequest params){
        // Reports under set_password after CommonExceptionObserver's onNext has run. There is no
        // onError override here, so failures are left to CommonExceptionObserver.
        getLoader().setPassword(params)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SetPasswordResponse>(this){
                    @Override
                    public void onNext(BaseResponse<SetPasswordResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("set_password",response);
                    }
                });
    }

    @Override
    public void getUserAgreementProtocol(String contentId){
        // Uses the same get_user_agreement key as LoginPresenter, so a listener can share its
        // handling between the two screens.
        getLoader().getUserAgreementProtocol(contentId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ProtocolResponse>(this){
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_user_agreement",response);
                    }
                });
    }

    @Override
    public void getPrivacyAgreementProtocol(String contentId){
        // Unlike the user agreement call, this one subscribes with SimpleObserver, which is not
        // given the presenter, and has no onError override, so a failure posts no
        // get_privacy_agreement action.
        getLoader().getPrivacyAgreementProtocol(contentId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<ProtocolResponse>>(){
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_privacy_agreement",response);
                    }
                });
    }

}
