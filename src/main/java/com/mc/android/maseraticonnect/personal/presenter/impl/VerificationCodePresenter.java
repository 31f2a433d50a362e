/*
 * Runs the account verification-code requests (send, resend and submit for phone, email and
 * spare-phone changes, plus password and PIN resets) and passes each server response to the
 * presenter's action listener. Every public method builds the same chain: it asks the
 * VerificationCodeLoader for an Observable, cuts it off with takeUntil on mBehaviorSubject, moves
 * delivery to the Android main thread, and subscribes a CommonExceptionObserver. That observer's
 * onNext first runs the base handling and then calls onAction with a string key. mBehaviorSubject
 * is the only state the methods share, and completing it in onDestroy ends every chain still in
 * flight. No method returns its result; results reach callers only through the listener keys.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.personal.loader.VerificationCodeLoader;
import com.mc.android.maseraticonnect.personal.modle.account.EmailVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SparePhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IVerificationCodePresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * ClassName VerificationCodePresenter
 * <P>Description: 验证码业务实现</p>
 */

public class VerificationCodePresenter extends PersonalCenterFlowPresenter<VerificationCodeLoader>
        implements IVerificationCodePresenter {

    /**
     * Lifecycle signal that every request chain joins through takeUntil. The shown code never
     * emits an item on it; it only completes it in onDestroy. A completed BehaviorSubject replays
     * its completion to new subscribers, so a request started after onDestroy is cut off at once.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    /**
     * Runs the base teardown first, then completes mBehaviorSubject. Any pending response is then
     * dropped instead of reaching getActionListener() after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Builds a new VerificationCodeLoader on every call. The request methods below reach the
     * loader only through getLoader() and never construct one themselves.
     */
    @Override
    protected VerificationCodeLoader createLoader() {
        return new VerificationCodeLoader();
    }

    @Override
    public void sendVerificationCode(PhoneVerificationCodeRequest request) {
        // takeUntil sits before observeOn, so a completed subject stops the stream before the
        // thread hop. observeOn then delivers onNext on the main thread, which means onAction
        // always runs on the UI thread.
        getLoader().sendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        // super.onNext runs the observer's common handling before the listener
                        // hears anything; every override in this class keeps that order.
                        super.onNext(value);
                        // The phone, email and spare-phone sends all report under
                        // send_verification_code. A listener shared by these flows cannot tell
                        // them apart from the key alone.
                        getActionListener().onAction("send_verification_code", value);
                    }
                });
    }

    @Override
    public void sendVerificationCode(EmailVerificationCodeRequest request) {
        // This overload is chosen at compile time from the request type, so the loader's email
        // variant is called here rather than the phone one.
        getLoader().sendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("send_verification_code", value);
                    }
                });
    }

    @Override
    public void againSendVerificationCode() {
        // Takes no request, so nothing here identifies which phone or email the resend targets.
        // Its key again_send_verification_code is also used by
        // againSendSparePhoneVerificationCode.
        getLoader().againSendVerificationCode()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("again_send_verification_code", value);
                    }
                });
    }

    @Override
    public void submitVerificationCode(SubmitVerificationCodeRequest request) {
        // The submit result is typed with Void data, so the overriding onNext takes a raw
        // BaseResponse. The listener receives only the response wrapper, with no typed payload.
        getLoader().submitVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse value) {
                        super.onNext(value);
                        getActionListener().onAction("submit_verification_code", value);
                    }
                });
    }

    /**
     * 发送手机验证码
     *
     * @param request 请求实体
     */
    @Override
    public void sendSparePhoneVerificationCode(SparePhoneVerificationCodeRequest request) {
        // Goes through the loader's spare-phone methods but reuses the primary-flow listener key,
        // so the screen must already know which flow it started.
        getLoader().sendSparePhoneVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("send_verification_code", value);
                    }
                });
    }

    /**
     * 再次发送
     */
    @Override
    public void againSendSparePhoneVerificationCode() {
        getLoader().againSendSparePhoneVerificationCode()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("again_send_verification_code", value);
                    }
                });
    }

    /**
     * 提交验证码
     *
     * @param request 请求实体
     */
    @Override
    public void submitSparePhoneVerificationCode(SubmitVerificationCodeRequest request) {
        // Reports under submit_verification_code, the same key as submitVerificationCode, again
        // with a Void payload.
        getLoader().submitSparePhoneVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse value) {
                        super.onNext(value);
                        getActionListener().onAction("submit_verification_code", value);
                    }
                });
    }

    @Override
    public void resetSendVerificationCode(VerificationCodeRequest request) {
        // The password-reset and PIN-reset methods use upper-case keys of their own, so their
        // results never share a key with the lower-case change-flow keys.
        getLoader().resetSendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("RESET_SEND_VERIFICATION_CODE", value);
                    }
                });
    }

    @Override
    public void resetAgainSendVerificationCode(VerificationCodeRequest request) {
        // Unlike againSendVerificationCode and resetPinAgainSendVerificationCode, this resend
        // passes a VerificationCodeRequest on to the loader.
        getLoader().resetAgainSendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("RESET_AGAIN_SEND_VERIFICATION_CODE", value);
                    }
                });
    }

    @Override
    public void resetSubmitVerificationCode(SubmitVerificationCodeRequest request) {
        // The reset submits carry a SubmitVerificationCodeResponse payload, unlike the Void
        // submits above, so the listener gets typed data from this key.
        getLoader().resetSubmitVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SubmitVerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<SubmitVerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("RESET_SUBMIT_VERIFICATION_CODE", value);
                    }
                });
    }

    @Override
    public void resetPinSendVerificationCode(VerificationCodeRequest request) {
        getLoader().resetPinSendVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("RESET_PIN_SEND_VERIFICATION_CODE", value);
                    }
                });
    }

    @Override
    public void resetPinAgainSendVerificationCode() {
        // The PIN resend takes no request, while the password-reset resend above does.
        getLoader().resetPinAgainSendVerificationCode()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("RESET_PIN_AGAIN_SEND_VERIFICATION_CODE", value);
                    }
                });
    }

    @Override
    public void resetPinSubmitVerificationCode(SubmitVerificationCodeRequest request) {
        // Mirrors resetSubmitVerificationCode but calls the loader's PIN variant and reports under
        // its own PIN key.
        getLoader().resetPinSubmitVerificationCode(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SubmitVerificationCodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<SubmitVerificationCodeResponse> value) {
                        super.onNext(value);
                        getActionListener().onAction("RESET_PIN_SUBMIT_VERIFICATION_CODE", value);
                    }
                });
    }
}
