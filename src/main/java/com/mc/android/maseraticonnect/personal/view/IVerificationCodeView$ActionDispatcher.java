/*
 * Maps nine verification-code actions to their IVerificationCodeView callbacks, always passing
 * parameters[0] cast to BaseResponse. The actions form three sets of send, resend and submit:
 * unprefixed lower-case names, a RESET_ set and a RESET_PIN_ set. The method returns true once a
 * callback has run and false for anything else.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IVerificationCodeView$ActionDispatcher {
    public static boolean dispatch(IVerificationCodeView iVerificationCodeView, String action, Object... parameters) {
        // Matches are reference comparisons tried in order. A caller must therefore pass the
        // literal constant, and must supply at least one parameter of BaseResponse type, or the
        // index or cast fails.
        if (action == "send_verification_code") {
            iVerificationCodeView.sendVerificationCode((BaseResponse) parameters[0]);
        } else if (action == "again_send_verification_code") {
            iVerificationCodeView.againSendVerificationCode((BaseResponse) parameters[0]);
        } else if (action == "submit_verification_code") {
            iVerificationCodeView.submitVerificationCode((BaseResponse) parameters[0]);
        } else if (action == "RESET_SEND_VERIFICATION_CODE") {
            iVerificationCodeView.resetSendVerificationCode((BaseResponse) parameters[0]);
        } else if (action == "RESET_AGAIN_SEND_VERIFICATION_CODE") {
            iVerificationCodeView.resetAgainSendVerificationCode((BaseResponse) parameters[0]);
        } else if (action == "RESET_SUBMIT_VERIFICATION_CODE") {
            iVerificationCodeView.resetSubmitVerificationCode((BaseResponse) parameters[0]);
        } else if (action == "RESET_PIN_SEND_VERIFICATION_CODE") {
            iVerificationCodeView.resetPinSendVerificationCode((BaseResponse) parameters[0]);
        } else if (action == "RESET_PIN_AGAIN_SEND_VERIFICATION_CODE") {
            iVerificationCodeView.resetPinAgainSendVerificationCode((BaseResponse) parameters[0]);
        } else if (action != "RESET_PIN_SUBMIT_VERIFICATION_CODE") {
            return false;
        } else {
            iVerificationCodeView.resetPinSubmitVerificationCode((BaseResponse) parameters[0]);
        }
        return true;
    }
}
