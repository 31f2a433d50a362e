/*
 * Declares the Retrofit endpoints of the account removal flow; AccountRemoveRepository builds a
 * service from this interface and calls it. The three verify_phone methods post a JSON body, the
 * two logoff calls send only headers, and the removal text is read with a GET query parameter.
 */
package com.mc.android.maseraticonnect.account.repo.accountRemove;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse;
import com.mc.android.maseraticonnect.account.modle.remove.SubmitAccountRemoveResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it from the host root and drops any path
 * part of the base URL. submitAccountRemove and getAccountRemoveReason are POSTs with no body:
 * uin, CompanyID and language travel only as headers, and a null value omits that header.
 * getAccountRemoveProtocol puts contentId in the query string; for example, contentId abc gives
 * text_configuration?contentId=abc, and a null contentId drops the parameter. Each method also
 * sends the fixed header Add-Cookie: true.
 */
public interface AccountRemoveService {

    //发送手机验证码
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/account/verify_phone/submit_phone")
    Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(@Body VerificationCodeRequest params);

    //重新发送手机验证码
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/account/verify_phone/resend")
    Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(@Body VerificationCodeRequest params);

    //提交短信验证码(校验短信验证码)
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/account/verify_phone/submit")
    Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(@Body SubmitVerificationCodeRequest params);

    //提交注销账号
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/logoff/confirm")
    Observable<BaseResponse<SubmitAccountRemoveResponse>> submitAccountRemove(@Header("uin") String uin);

    //注销账户原因
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/logoff")
    Observable<BaseResponse<AccountRemoveReasonResponse>> getAccountRemoveReason(@Header("uin") String uin,
                                                                                 @Header("CompanyID") String companyId,
                                                                                 @Header("language") String language);

    //注销协议
    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getAccountRemoveProtocol(@Query("contentId") String contentId);
}
