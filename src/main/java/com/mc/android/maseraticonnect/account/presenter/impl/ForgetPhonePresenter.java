/*
 * Presenter for the phone verification step of the forget flow. It uses the same three-call
 * pipeline as the account-removal verify presenter: loader observable, takeUntil on
 * mBehaviorSubject, main-thread delivery, CommonExceptionObserver's base onNext, then the action
 * listener. Its keys carry no prefix: "send_verification_code", "again_send_verification_code" and
 * "submit_verification_code".
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.ForgetPhoneLoader;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.IForgetPhonePresenter;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ForgetPhonePresenter extends AccountFlowPresenter<ForgetPhoneLoader>
        implements IForgetPhonePresenter {

    /**
     * Teardown signal for the three chains; only onDestroy touches it, completing it after the
     * parent teardown.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected ForgetPhoneLoader createLoader() {
        return new ForgetPhoneLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Sends the first code; a VerificationCodeRequest built without a nation argument carries
     * nation "86".
     */
    @Override
    public void sendVerificationCode(VerificationCodeRequest request) {
        getLoader()
                .sendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<VerificationCodeResponse>(this) {
                            // Runs on the Android main thread because of observeOn, so the
                            // listener may update views directly.
                            @Override
                            public void onNext(
                                    BaseResponse<VerificationCodeResponse>
                                            sendVerificationCodeResponse) {
                                super.onNext(sendVerificationCodeResponse);
                                // These keys match AccountRemoveVerifyPresenter's once its
                                // "account_remove_" prefix is dropped, so a listener shared by
                                // both must compare the full string.
                                getActionListener()
                                        .onAction(
                                                "send_verification_code",
                                                sendVerificationCodeResponse);
                            }
                        });
    }

    /*
     * 重新发送验证码
     */
    @Override
    public void againSendVerificationCode(VerificationCodeRequest request) {
        // The resend goes through the loader's againSendVerificationCode; its result has the same
        // type as the first send and differs only in its key.
        getLoader()
                .againSendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<VerificationCodeResponse>(this) {
                            @Override
                            public void onNext(
                                    BaseResponse<VerificationCodeResponse>
                                            sendVerificationCodeResponse) {
                                // Base handling runs first, then the listener, as in every
                                // callback of this class.
                                super.onNext(sendVerificationCodeResponse);
                                getActionListener()
                                        .onAction(
                                                "again_send_verification_code",
                                                sendVerificationCodeResponse);
                            }
                        });
    }

    /*
     * 提交验证码
     */
    @Override
    public void submitVerificationCode(SubmitVerificationCodeRequest request) {
        // Submits the code. The reply wraps a SubmitVerificationCodeResponse whose identifier,
        // usersig, salt and group read "" when missing, and whose appid and acctype read 0.
        getLoader()
                .submitVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<SubmitVerificationCodeResponse>(this) {
                            @Override
                            public void onNext(
                                    BaseResponse<SubmitVerificationCodeResponse>
                                            submitVerificationCodeResponse) {
                                // The listener receives the whole BaseResponse, not just the inner
                                // SubmitVerificationCodeResponse.
                                super.onNext(submitVerificationCodeResponse);
                                getActionListener()
                                        .onAction(
                                                "submit_verification_code",
                                                submitVerificationCodeResponse);
                            }
                        });
    }
}
