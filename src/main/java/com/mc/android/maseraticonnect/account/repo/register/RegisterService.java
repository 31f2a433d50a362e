/*
 * Declares the HTTP endpoints of phone-number registration as Retrofit methods, each returning an
 * RxJava Observable of the shared BaseResponse wrapper. The four POST calls send their request
 * object as a JSON body; the two GET calls send only a contentId query parameter. Every method
 * carries the same two headers. RegisterRepository is the only code here that creates and calls
 * it.
 */
package com.mc.android.maseraticonnect.account.repo.register;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 手机号注册账号的API 接口定义
 */
public interface RegisterService {

    /**
     * Paths start with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path part the base URL itself has.
     */
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @POST("/v2/account/reg/submit_phone")
    Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(@Body VerificationCodeRequest verificationCodeRequest);

    /**
     * Resend uses the same VerificationCodeRequest body as submit_phone, so a caller can reuse the
     * object it built for the first send.
     */
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @POST("/v2/account/reg/resend")
    Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(@Body VerificationCodeRequest againSendVerificationCode);

    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @POST("/v2/account/reg/submit")
    Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(@Body SubmitVerificationCodeRequest submitVerificationCodeRequest);

    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @POST("/v2/account/reg/set_password")
    Observable<BaseResponse<SetPasswordResponse>> setPassword(@Body SetPasswordRequest setPasswordRequest);

    /**
     * Identical in path, headers and parameter to getPrivacyAgreementProtocol below; the two
     * differ only in the contentId value the caller supplies.
     */
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @GET("/v2/iam_gateway/text_configuration")
    Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(@Query("contentId") String identifier);

    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @GET("/v2/iam_gateway/text_configuration")
    Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(@Query("contentId") String identifier);

}
