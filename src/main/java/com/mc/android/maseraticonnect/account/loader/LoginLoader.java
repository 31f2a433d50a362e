/*
 * Wraps the login-related requests of the shared LoginRepository instance: getting a challenge
 * code, logging in, checking login status, loading language data, and fetching the user and
 * privacy agreements for a language. Each method returns the repository's Observable with
 * subscribeOn on the io scheduler, so work starts only on subscription and results arrive off the
 * main thread unless the caller switches. The loader keeps no state, so the caller must carry
 * anything from the challenge step over to login.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeRequest;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LanguageRequest;
import com.mc.android.maseraticonnect.account.modle.login.LanguageResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.repo.login.LoginRepository;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LoginLoader extends AccountFlowLoader {

    /**
     * 获取challenge码
     *
     * @param challengeRequest
     * @return
     */
    public Observable<BaseResponse<ChallengeResponse>> challenge(ChallengeRequest challengeRequest) {
        // The ChallengeResponse goes straight to the caller, and nothing here feeds it into login.
        return LoginRepository.getInstance().challenge(challengeRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 登录
     *
     * @param loginRequest
     * @return
     */
    public Observable<BaseResponse<LoginResponse>> login(LoginRequest loginRequest) {
        return LoginRepository.getInstance().login(loginRequest)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 登录状态检查
     *
     * @return
     */
    public Observable<BaseResponse> checkLoginStatus() {
        // Typed as a raw BaseResponse, so callers get no payload type for the status check.
        return LoginRepository.getInstance().checkLoginStatus()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取语言
     *
     * @param languageRequest
     * @return
     */
    public Observable<BaseResponse<LanguageResponse>> getLanguage(LanguageRequest languageRequest) {
        return LoginRepository.getInstance().getLanguage(languageRequest)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户协议
     *
     * @param lang
     * @return
     */
    public Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(String lang) {
        return LoginRepository.getInstance()
                .getUserAgreementProtocol(lang)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 获取隐私协议
     *
     * @param lang
     * @return
     */
    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String lang) {
        return LoginRepository.getInstance()
                .getPrivacyAgreementProtocol(lang)
                .subscribeOn(Schedulers.io());
    }
}
