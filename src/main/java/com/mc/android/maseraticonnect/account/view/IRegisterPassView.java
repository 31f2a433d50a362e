/*
 * Declares the password-setting step's callbacks: the set-password result plus the user and
 * privacy agreement texts. Each is bound by @Action to the name its dispatcher matches.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IRegisterPassView extends AccountActionConst {

    @Action("set_password")
    void onSetPasswordResult(BaseResponse<SetPasswordResponse> response);

    /**
     * Shares this action name and signature with ILoginView.
     */
    @Action("get_user_agreement")
    void getUserAgreementProtocol(BaseResponse<ProtocolResponse> response);

    @Action("get_privacy_agreement")
    void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> response);
}
