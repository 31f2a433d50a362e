/*
 * Declares the login screen's result callbacks: the challenge step, the login itself, a
 * login-status check, the language setting, and the user and privacy agreement texts. Each @Action
 * value is the exact string its dispatcher compares against, so renaming one side alone breaks the
 * routing.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LanguageResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ILoginView extends AccountActionConst {
    @Action("login_challenge")
    void challenge(BaseResponse<ChallengeResponse> response);

    @Action("login")
    void login(BaseResponse<LoginResponse> response);

    /**
     * Takes a raw BaseResponse, so no payload type is fixed for this result.
     */
    @Action("CHECK_LOGIN_STATUS")
    void checkLoginStatus(BaseResponse response);

    @Action("get_language")
    void getLanguage(BaseResponse<LanguageResponse> response);

    @Action("get_user_agreement")
    void getUserAgreementProtocol(BaseResponse<ProtocolResponse> response);

    @Action("get_privacy_agreement")
    void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> response);
}
