package com.mc.android.maseraticonnect.account.repo.forget;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 忘记密码相关接口
 *
 */
public interface ForgetService {

    /**
     * 重置密码-发送验证码
     *
     * @param requestBody VerificationCodeRequest
     * @return BaseResponse<VerificationCodeResponse>
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/reset/submit_phone")
    Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(@Body VerificationCodeRequest requestBody);

    /**
     * 重置密码-重新发送验证码
     *
     * @param requestBody VerificationCodeRequest
     * @return BaseResponse<VerificationCodeResponse>
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/reset/resend")
    Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(@Body VerificationCodeRequest requestBody);

    /**
     * 重置密码-提交验证码
     *
     * @param requestBody SubmitVerificationCodeRequest
     * @return BaseResponse<SubmitVerificationCodeResponse>
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/reset/submit")
    Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(@Body SubmitVerificationCodeRequest requestBody);

    /**
     * 重置密码-设置密码
     *
     * @param requestBody SetPasswordRequest
     * @return BaseResponse<SetPasswordResponse>
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/reset/set_password")
    Observable<BaseResponse<SetPasswordResponse>> setPassword(@Body SetPasswordRequest requestBody);
}
