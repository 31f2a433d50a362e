/*
 * Runs the phone verification part of registration: sending a code, resending it and submitting
 * the code the user entered. Each method takes an Observable from RegisterPhoneLoader and stops it
 * at mBehaviorSubject. It then switches delivery to the Android main thread and passes each
 * response to the action listener under its own key, after CommonExceptionObserver's onNext has
 * run. The calls are independent here; any order between them is left to the caller.
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.RegisterPhoneLoader;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.IRegisterPhonePresenter;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class RegisterPhonePresenter extends AccountFlowPresenter<RegisterPhoneLoader> implements IRegisterPhonePresenter {

    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected RegisterPhoneLoader createLoader() {
        return new RegisterPhoneLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing the subject stops all three request types still in flight, so no action
        // callback follows destruction, and calls made later end without a response.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void sendVerificationCode(VerificationCodeRequest params){
        // Reported under send_verification_code; on failure this method posts no action, leaving
        // it to CommonExceptionObserver's own handling.
        getLoader().sendVerificationCode(params)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this){
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("send_verification_code",response);
                    }
                });
    }

    @Override
    public void againSendVerificationCode(VerificationCodeRequest params){
        // Kept apart from sendVerificationCode by its key, again_send_verification_code. This lets
        // the view tell a first send from a resend even though both take a
        // VerificationCodeRequest.
        getLoader().againSendVerificationCode(params)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this){
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("again_send_verification_code",response);
                    }
                });
    }

    @Override
    public void submitVerificationCode(SubmitVerificationCodeRequest params){
        // Reported under submit_verification_code. The listener receives the whole BaseResponse,
        // so checking whether the code was accepted is left to it.
        getLoader().submitVerificationCode(params)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SubmitVerificationCodeResponse>(this){
                    @Override
                    public void onNext(BaseResponse<SubmitVerificationCodeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("submit_verification_code",response);
                    }
                });
    }

}
