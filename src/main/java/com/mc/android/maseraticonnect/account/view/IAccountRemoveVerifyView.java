/*
 * Declares the callbacks for the account-removal verification flow: the first code send, a resend,
 * the code submission and the final removal submit. Each is tied by @Action to the name its
 * dispatcher matches. The three code callbacks share the VerificationCodeResponse payload type.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.remove.SubmitAccountRemoveResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IAccountRemoveVerifyView extends AccountActionConst.Normal {

    @Action("account_remove_send_verification_code")
    void onSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> response);

    @Action("account_remove_again_send_verification_code")
    void onAgainSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> response);

    /**
     * The submission result arrives as VerificationCodeResponse, not as the separate submit type
     * IRegisterPhoneView uses.
     */
    @Action("account_remove_submit_verification_code")
    void onSubmitVerificationCodeResult(BaseResponse<VerificationCodeResponse> response);

    @Action("account_remove_submit")
    void onSubmitAccountRemoveResult(BaseResponse<SubmitAccountRemoveResponse> response);
}
