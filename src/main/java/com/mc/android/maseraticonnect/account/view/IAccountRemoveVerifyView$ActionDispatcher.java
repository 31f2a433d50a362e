/*
 * Maps each of four verification and submit action names to the matching callback on an
 * IAccountRemoveVerifyView. args[0] is cast to the expected response type. Returns true once a
 * branch handles the action and false when none matches.
 */
package com.mc.android.maseraticonnect.account.view;

public final class IAccountRemoveVerifyView$ActionDispatcher {
    public static boolean dispatch(com.mc.android.maseraticonnect.account.view.IAccountRemoveVerifyView target, java.lang.String action, java.lang.Object...args) {
        // Actions are compared with ==, so a branch is taken only for the identical String
        // instance. Java interns literals and compile-time constants, so a constant with the same
        // text matches.
        if (action == "account_remove_send_verification_code") {
            // The generic cast is unchecked, so only the raw BaseResponse type is checked at
            // runtime. An empty args array throws ArrayIndexOutOfBoundsException.
            target.onSendVerificationCodeResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse>)args[0]); 
            return true;
        }
        else if (action == "account_remove_again_send_verification_code") {
            target.onAgainSendVerificationCodeResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse>)args[0]); 
            return true;
        }
        else if (action == "account_remove_submit_verification_code") {
            target.onSubmitVerificationCodeResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse>)args[0]); 
            return true;
        }
        else if (action == "account_remove_submit") {
            // Unlike the three code branches above, this one expects a SubmitAccountRemoveResponse
            // payload.
            target.onSubmitAccountRemoveResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.remove.SubmitAccountRemoveResponse>)args[0]); 
            return true;
        }
        return false;
    }
}
