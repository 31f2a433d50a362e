/*
 * Chooses among six login-related callbacks by comparing action against each name in turn, from
 * login_challenge to get_privacy_agreement. The first match is called with args[0] cast to its
 * response type. Returns true after a call, and false when no name matches, leaving the target
 * untouched.
 */
package com.mc.android.maseraticonnect.account.view;

public final class ILoginView$ActionDispatcher {
    public static boolean dispatch(com.mc.android.maseraticonnect.account.view.ILoginView target, java.lang.String action, java.lang.Object...args) {
        if (action == "login_challenge") {
            target.challenge((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse>)args[0]); 
            return true;
        }
        else if (action == "login") {
            target.login((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.login.LoginResponse>)args[0]); 
            return true;
        }
        else if (action == "CHECK_LOGIN_STATUS") {
            // Cast to the raw BaseResponse, so any BaseResponse payload passes through.
            target.checkLoginStatus((com.tencent.cloud.iov.kernel.model.BaseResponse)args[0]); 
            return true;
        }
        else if (action == "get_language") {
            target.getLanguage((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.login.LanguageResponse>)args[0]); 
            return true;
        }
        else if (action == "get_user_agreement") {
            target.getUserAgreementProtocol((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse>)args[0]); 
            return true;
        }
        else if (action == "get_privacy_agreement") {
            target.getPrivacyAgreementProtocol((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse>)args[0]); 
            return true;
        }
        return false;
    }
}
