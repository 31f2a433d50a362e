/*
 * Declares the phone-registration callbacks for the first code send, a resend and the code
 * submission. Each @Action value must equal the literal its dispatcher tests. It inherits
 * AccountActionConst.Normal rather than AccountActionConst.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IRegisterPhoneView extends AccountActionConst.Normal {

    @Action("send_verification_code")
    void onSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> response);

    @Action("again_send_verification_code")
    void onAgainSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> response);

    @Action("submit_verification_code")
    void onSubmitVerificationCodeResult(BaseResponse<SubmitVerificationCodeResponse> response);
}
