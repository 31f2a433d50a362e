/*
 * Exposes the phone-number registration calls as a lazily created singleton that obtains one
 * RegisterService from ServiceGenerator and forwards each request to it unchanged. The flow it
 * serves is request code, optionally resend, submit code, then set password, plus fetching
 * agreement texts. Every method returns the service's Observable as is, without subscribing,
 * adding schedulers or handling errors, so callers own threading and error handling.
 */
package com.mc.android.maseraticonnect.account.repo.register;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 手机号注册仓库
 */

public class RegisterRepository {

    /**
     * Created once in the private constructor and never reassigned, so every caller of the
     * singleton shares this one service object.
     */
    private final RegisterService mPhoneLoginService;

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed repository, not a half-built one.
     */
    private static volatile RegisterRepository sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building a
     * repository.
     */
    public static RegisterRepository getInstance() {
        if (sInstance == null) {
            synchronized (RegisterRepository.class) {
                if (sInstance == null) {
                    sInstance = new RegisterRepository();
                }
            }
        }
        return sInstance;
    }


    private RegisterRepository() {
        // The base URL is read only here, when the singleton is first built; later calls keep
        // using the service created against that URL.
        mPhoneLoginService = ServiceGenerator.createService(RegisterService.class, ApiConst.getBaseUrl());
    }

    /**
     * 获取短信验证码
     * @param verificationCodeRequest 获取短信验证码的请求参数
     * @return VerificationCodeResponse
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(VerificationCodeRequest verificationCodeRequest) {
        // Nothing is sent until the caller subscribes to the returned Observable, and the caller
        // chooses the threads it runs on.
        return mPhoneLoginService.sendVerificationCode(verificationCodeRequest);
    }

    /**
     *  重新获取验证码
     * @param againSendVerificationCode
     * @return VerificationCodeResponse
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(VerificationCodeRequest againSendVerificationCode) {
        // Takes the same request type as sendVerificationCode but goes to the resend endpoint
        // declared in RegisterService.
        return mPhoneLoginService.againSendVerificationCode(againSendVerificationCode);
    }

    /**
     *  提交验证码
     * @param submitVerificationCodeRequest
     * @return SubmitVerificationCodeResponse
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(SubmitVerificationCodeRequest submitVerificationCodeRequest){
        return mPhoneLoginService.submitVerificationCode(submitVerificationCodeRequest);
    }

    /**
     * 设置密码
     * @param setPasswordRequest
     * @return SetPasswordResponse
     */
    public Observable<BaseResponse<SetPasswordResponse>> setPassword(SetPasswordRequest setPasswordRequest){
        return mPhoneLoginService.setPassword(setPasswordRequest);
    }

    /**
     *获取用户协议内容
     * @param contentId
     * @return ProtocolResponse
     */
    public Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(String contentId) {
        // Both agreement methods hit the same endpoint; only the contentId the caller passes
        // decides which text comes back.
        return mPhoneLoginService.getUserAgreementProtocol(contentId);
    }

    /**
     * 获取隐私协议内容
     * @param contentId
     * @return ProtocolResponse
     */
    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String contentId) {
        return mPhoneLoginService.getPrivacyAgreementProtocol(contentId);
    }


}
