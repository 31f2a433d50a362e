/*
 * Drives the verification step of account removal: sending and resending a code, checking the code
 * the user enters, and submitting removal with an access token. Each call returns the shared
 * AccountRemoveRepository's Observable with subscribeOn on the io scheduler, so the request runs
 * on an io thread when subscribed. Nothing here ties the calls together, so the caller must keep
 * any order between them. A lazily created BehaviorSubject lets callers share the latest response.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.remove.SubmitAccountRemoveResponse;
import com.mc.android.maseraticonnect.account.repo.accountRemove.AccountRemoveRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * @className: AccountRemoveVerifyLoader
 * @classDescription: 注销账号验证
 */
public class AccountRemoveVerifyLoader extends AccountFlowLoader {

    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    /**
     * Created on the first call and returned unchanged afterwards. A response pushed with onNext
     * is replayed to each later subscriber.
     */
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        } else {
            mBehaviorSubject = BehaviorSubject.create();
            return mBehaviorSubject;
        }
    }

    /**
     * 发送验证码
     *
     * @param verificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(VerificationCodeRequest verificationCodeRequest) {
        return AccountRemoveRepository.getInstance().sendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 再次发送验证码
     *
     * @param verificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(VerificationCodeRequest verificationCodeRequest) {
        // Resending has its own repository method rather than reusing sendVerificationCode.
        return AccountRemoveRepository.getInstance().againSendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 校验验证码
     *
     * @param submitVerificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(SubmitVerificationCodeRequest submitVerificationCodeRequest) {
        return AccountRemoveRepository.getInstance().submitVerificationCode(submitVerificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 注销账号
     * @param accessToken
     * @return
     */
    public Observable<BaseResponse<SubmitAccountRemoveResponse>> submitAccountRemove(String accessToken) {
        // Takes only the access token, so the result of submitVerificationCode is not passed in
        // here.
        return AccountRemoveRepository.getInstance().submitAccountRemove(accessToken)
                .subscribeOn(Schedulers.io());
    }

}
