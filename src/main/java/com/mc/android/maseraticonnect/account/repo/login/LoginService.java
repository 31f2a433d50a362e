package com.mc.android.maseraticonnect.account.repo.login;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeRequest;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LanguageRequest;
import com.mc.android.maseraticonnect.account.modle.login.LanguageResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录相关接口
 *
 */
public interface LoginService {

    /**
     * 获取Challenge Code
     *
     * @param requestBody 请求参数
     * @return 获取Challenge Code响应
     */
    @POST("/v2/account/login/challenge")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ChallengeResponse>> challenge(@Body ChallengeRequest requestBody);

    /**
     * 用户登录
     *
     * @param requestBody 请求参数
     * @return 用户登录响应模型
     */
    @POST("/v2/account/login/authenticate")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<LoginResponse>> login(@Body LoginRequest requestBody);

    /**
     * 用户登录情况，以车辆状态接口判断
     *
     * @return 用户登录响应模型
     */
    @POST("/v2/iam_gateway/car_management/get_all_car_status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse> checkLoginStatus();

    /**
     * 获取用户指定语言
     *
     * @param requestBody 请求参数
     * @return LanguageResponse
     */
    @POST("/v2/iam_gateway/personal_profile/get_language")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<LanguageResponse>> getLanguage(@Body LanguageRequest requestBody);

    /**
     * 获取服务协议
     *
     * @return ProtocolResponse
     */
    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(@Query("contentId") String contentId);

    /**
     * 获取隐私协议
     *
     * @return ProtocolResponse
     */
    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(@Query("contentId") String contentId);

    /**
     * 获取User Access Token接口
     *
     * @return String
     */
    @GET("/v2/deepLink/updateAccessToken")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<String>> updateAccessToken(@Query("userId") String userId);
}
