/*
 * Presenter for the account-removal verification step. Every method follows one pattern: take an
 * observable from AccountRemoveVerifyLoader, bind it to mBehaviorSubject with takeUntil, switch
 * delivery to the Android main thread, and subscribe a CommonExceptionObserver. That observer
 * first runs its base onNext and then passes the whole BaseResponse to the action listener. Each
 * result has its own key, all prefixed "account_remove_", which keeps them apart from the
 * forget-phone presenter's unprefixed keys.
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.AccountRemoveVerifyLoader;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.remove.SubmitAccountRemoveResponse;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.IAccountRemoveVerifyPresenter;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class AccountRemoveVerifyPresenter
        extends AccountFlowPresenter<AccountRemoveVerifyLoader>
        implements IAccountRemoveVerifyPresenter {

    /**
     * Teardown signal shared by all four request chains. It starts empty, and only onDestroy
     * touches it, by completing it after the parent teardown.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected AccountRemoveVerifyLoader createLoader() {
        return new AccountRemoveVerifyLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * First code request. Its result is reported under a different key from a resend, so the
     * listener can react to the two separately even though both carry a VerificationCodeResponse.
     */
    @Override
    public void sendVerificationCode(VerificationCodeRequest request) {
        getLoader()
                .sendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<VerificationCodeResponse>(this) {
                            // The parameter is the BaseResponse wrapper, not the bare
                            // VerificationCodeResponse, and the listener receives that wrapper.
                            @Override
                            public void onNext(
                                    BaseResponse<VerificationCodeResponse>
                                            sendVerificationCodeResponse) {
                                super.onNext(sendVerificationCodeResponse);
                                getActionListener()
                                        .onAction(
                                                "account_remove_send_verification_code",
                                                sendVerificationCodeResponse);
                            }
                        });
    }

    /*
     * 重新发送验证码
     */
    @Override
    public void againSendVerificationCode(VerificationCodeRequest request) {
        // The resend uses the loader's separate againSendVerificationCode call but the same
        // response type as the first send; only the key
        // "account_remove_again_send_verification_code" distinguishes it.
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
                                super.onNext(sendVerificationCodeResponse);
                                getActionListener()
                                        .onAction(
                                                "account_remove_again_send_verification_code",
                                                sendVerificationCodeResponse);
                            }
                        });
    }

    /**
     * Submits the entered code; the listener gets a BaseResponse holding a
     * SubmitVerificationCodeResponse, whose string fields read "" rather than null.
     */
    @Override
    public void submitVerificationCode(SubmitVerificationCodeRequest request) {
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
                                // As in the other methods, the listener is called only after the
                                // base class's onNext returns.
                                super.onNext(submitVerificationCodeResponse);
                                getActionListener()
                                        .onAction(
                                                "account_remove_submit_verification_code",
                                                submitVerificationCodeResponse);
                            }
                        });
    }

    /*
     * 提交账号删除
     */
    @Override
    public void submitAccountRemove(String type) {
        // Final removal request by type. Its payload type SubmitAccountRemoveResponse has no
        // fields, so anything the listener needs must come from the BaseResponse wrapper itself.
        getLoader()
                .submitAccountRemove(type)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<SubmitAccountRemoveResponse>(this) {
                            @Override
                            public void onNext(
                                    BaseResponse<SubmitAccountRemoveResponse>
                                            submitAccountRemoveResponse) {
                                super.onNext(submitAccountRemoveResponse);
                                // Nothing further happens here after the listener is notified;
                                // what to do once the account is removed is left to whatever
                                // handles "account_remove_submit".
                                getActionListener()
                                        .onAction(
                                                "account_remove_submit",
                                                submitAccountRemoveResponse);
                            }
                        });
    }
}
