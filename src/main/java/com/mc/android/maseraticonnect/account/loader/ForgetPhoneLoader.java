/*
 * Covers phone verification for password recovery: sending a code, resending it and checking the
 * entered code, each through the shared ForgetRepository instance. Every method only builds an
 * Observable with subscribeOn on the io scheduler, and the request runs when the caller
 * subscribes. The caller must move to the main thread before updating views.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.repo.forget.ForgetRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPhoneLoader extends AccountFlowLoader {

    /**
     * 发送验证码
     * @param verificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(VerificationCodeRequest verificationCodeRequest) {
        return ForgetRepository.getInstance().sendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 再次发送验证码
     * @param verificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(VerificationCodeRequest verificationCodeRequest) {
        // Resending has its own repository method instead of repeating sendVerificationCode with
        // the same request.
        return ForgetRepository.getInstance().againSendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 校验验证码
     * @param submitVerificationCodeRequest
     * @return
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(SubmitVerificationCodeRequest submitVerificationCodeRequest) {
        // Returns the server's verdict wrapped in BaseResponse, and this loader neither inspects
        // nor caches it.
        return ForgetRepository.getInstance().submitVerificationCode(submitVerificationCodeRequest)
                .subscribeOn(Schedulers.io());
    }
}
