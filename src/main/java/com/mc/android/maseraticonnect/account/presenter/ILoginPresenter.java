/*
 * Login screen contract: look up the language, check the login state, fetch the user and privacy
 * agreement texts by type, send the challenge request, and log in with a LoginRequest.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeRequest;
import com.mc.android.maseraticonnect.account.modle.login.LanguageRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * All six methods return void, so results must reach the caller some other way, as the shown
 * presenters do through their action listener.
 */
public interface ILoginPresenter extends IPresenter {

    /*
     * 获取语言
     */
    void getLanguage(LanguageRequest lm);

    /*
     * 检查登陆登出
     */
    void checkLoginStatus();

    /*
     * 获取用户协议
     */
    void getUserAgreementProtocol(String type);

    /*
     * 获取隐私协议
     */
    void getPrivacyAgreementProtocol(String type);

    /*
     * 登录
     */
    void login(LoginRequest lm);

    /*
     * 登录挑战
     */
    void challenge(ChallengeRequest request);
}
