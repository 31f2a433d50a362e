/*
 * Routes the three phone-verification actions (sending a code, resending it and submitting it) to
 * the matching callbacks on an IRegisterPhoneView, with args[0] cast to each response type.
 * Returns false for other names, including the account_remove_ versions handled by
 * IAccountRemoveVerifyView's dispatcher.
 */
package com.mc.android.maseraticonnect.account.view;

public final class IRegisterPhoneView$ActionDispatcher {
    public static boolean dispatch(com.mc.android.maseraticonnect.account.view.IRegisterPhoneView target, java.lang.String action, java.lang.Object...args) {
        if (action == "send_verification_code") {
            target.onSendVerificationCodeResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse>)args[0]); 
            return true;
        }
        else if (action == "again_send_verification_code") {
            target.onAgainSendVerificationCodeResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse>)args[0]); 
            return true;
        }
        else if (action == "submit_verification_code") {
            // Submission carries a SubmitVerificationCodeResponse, while the send and resend
            // branches carry VerificationCodeResponse.
            target.onSubmitVerificationCodeResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse>)args[0]); 
            return true;
        }
        return false;
    }
}
