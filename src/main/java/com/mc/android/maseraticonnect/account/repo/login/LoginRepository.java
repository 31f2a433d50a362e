/*
 * Exposes the login, session and text-configuration requests as RxJava Observables through one
 * lazily created shared instance. Every method forwards its argument unchanged to the matching
 * LoginService call on a proxy built once against ApiConst's base URL. No threading or
 * subscription happens here, so callers choose schedulers and dispose subscriptions themselves.
 */
package com.mc.android.maseraticonnect.account.repo.login;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeRequest;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LanguageRequest;
import com.mc.android.maseraticonnect.account.modle.login.LanguageResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 登录相关接口
 *
 */
public class LoginRepository {

    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed repository.
     */
    private static volatile LoginRepository sInstance = null;
    private final LoginService mPhoneLoginService;

    /**
     * 获取单例
     */
    public static LoginRepository getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check stops a duplicate construction.
        if (sInstance == null) {
            synchronized (LoginRepository.class) {
                if (sInstance == null) {
                    sInstance = new LoginRepository();
                }
            }
        }

        return sInstance;
    }

    /**
     * 构造函数
     */
    private LoginRepository() {
        // The base URL is fetched only once, when the single instance is first created.
        mPhoneLoginService = ServiceGenerator.createService(LoginService.class, ApiConst.getBaseUrl());
    }

    /**
     * 获取Challenge Code
     *
     * @param requestBody 请求参数
     * @return Challenge Code响应
     */
    public Observable<BaseResponse<ChallengeResponse>> challenge(ChallengeRequest requestBody) {
        // Posts the request body to the challenge endpoint, which is separate from the
        // authenticate call made by login.
        return mPhoneLoginService.challenge(requestBody);
    }

    /**
     * 用户登录
     *
     * @param requestBody LoginRequest
     * @return 用户登录响应模型
     */
    public Observable<BaseResponse<LoginResponse>> login(LoginRequest requestBody) {
        return mPhoneLoginService.login(requestBody);
    }

    /**
     * 用户登录情况
     *
     * @return 用户登录响应模型
     */
    public Observable<BaseResponse> checkLoginStatus() {

        // There is no dedicated session endpoint. This posts with no body to the all-car-status
        // endpoint and returns an untyped BaseResponse, so the caller judges login state from that
        // response.
        return mPhoneLoginService.checkLoginStatus();
    }

    /**
     * 获取用户指定语言
     *
     * @param requestBody LanguageRequest
     * @return 用户语言响应模型
     */
    public Observable<BaseResponse<LanguageResponse>> getLanguage(LanguageRequest requestBody) {
        return mPhoneLoginService.getLanguage(requestBody);
    }

    /**
     * 获取用户服务协议协议
     *
     * @return 用户服务协议协议地址
     */
    public Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(String contentId) {
        // Shares its GET endpoint with getPrivacyAgreementProtocol; only the contentId query value
        // chosen by the caller picks which text comes back.
        return mPhoneLoginService.getUserAgreementProtocol(contentId);
    }

    /**
     * 获取隐私协议
     *
     * @return 隐私协议地址
     */
    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String contentId) {
        // Same endpoint as the user agreement call; the contentId alone selects the privacy text.
        return mPhoneLoginService.getPrivacyAgreementProtocol(contentId);
    }

    /**
     * 跟新token
     *
     * @return 获取User Access Token接口
     */
    public Observable<BaseResponse<String>> updateAccessToken(String userId) {
        // Sends userId as a query parameter on a GET and returns the result as a plain String
        // inside BaseResponse.
        return mPhoneLoginService.updateAccessToken(userId);
    }
}
