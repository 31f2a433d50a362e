/*
 * Handles phone verification during registration: sending a code, resending it and checking the
 * code the user typed, each delegated to the shared RegisterRepository instance. The methods keep
 * no state and only attach subscribeOn on the io scheduler, so each request runs when subscribed.
 * The caller decides the order of calls and must move to the main thread before touching views.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.repo.register.RegisterRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class RegisterPhoneLoader extends AccountFlowLoader {

    /**
     * 发送验证码
     *
     * @param verificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(VerificationCodeRequest verificationCodeRequest) {
        return RegisterRepository.getInstance().sendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 再次发送验证码
     *
     * @param verificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(VerificationCodeRequest verificationCodeRequest) {
        // Resending calls a repository method of its own rather than repeating the first send.
        return RegisterRepository.getInstance().againSendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 校验验证码
     *
     * @param submitVerificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(SubmitVerificationCodeRequest submitVerificationCodeRequest) {
        // The result comes back as-is in BaseResponse, and this loader neither checks success nor
        // stores it.
        return RegisterRepository.getInstance().submitVerificationCode(submitVerificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }
}
