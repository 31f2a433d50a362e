/*
 * Exposes the password-reset requests as RxJava Observables through one lazily created shared
 * instance. Each public method passes its request body unchanged to the matching ForgetService
 * POST under /v2/account/reset/. That service is a proxy built once in the private constructor.
 * Nothing is scheduled or subscribed here, so callers pick threads and manage disposal.
 */
package com.mc.android.maseraticonnect.account.repo.forget;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 修改密码相关接口
 *
 */
public class ForgetRepository {

    /**
     * Volatile so that a thread reading this field outside the lock in getInstance sees a fully
     * constructed repository.
     */
    private static volatile ForgetRepository sInstance = null;
    private final ForgetService mPhoneLoginService;

    /**
     * 获取单例
     */
    public static ForgetRepository getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (ForgetRepository.class) {
                if (sInstance == null) {
                    sInstance = new ForgetRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 构造函数
     */
    private ForgetRepository() {
        // The base URL is read only once, when the single instance is first built.
        mPhoneLoginService = ServiceGenerator.createService(ForgetService.class, ApiConst.getBaseUrl());
    }

    /**
     * 发送验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(VerificationCodeRequest requestBody) {
        return mPhoneLoginService.sendVerificationCode(requestBody);
    }

    /**
     * 重新发送验证码
     */
    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(VerificationCodeRequest requestBody) {
        // Takes the same request type as sendVerificationCode but posts to the resend endpoint
        // instead of submit_phone.
        return mPhoneLoginService.againSendVerificationCode(requestBody);
    }

    /**
     * 提交验证码
     */
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(SubmitVerificationCodeRequest requestBody) {
        // The response type differs from the send calls, so results are handled separately.
        return mPhoneLoginService.submitVerificationCode(requestBody);
    }

    /**
     * 修改密码
     */
    public Observable<BaseResponse<SetPasswordResponse>> setPassword(SetPasswordRequest requestBody) {
        // Posts to set_password; the request body is not checked or changed here.
        return mPhoneLoginService.setPassword(requestBody);
    }
}
