/*
 * Declares the send, resend and submit callbacks for three verification-code flows: plain, RESET_
 * and RESET_PIN_. Each @Action string must match IVerificationCodeView$ActionDispatcher exactly.
 * Send and resend receive a VerificationCodeResponse. The two reset submits expect
 * SubmitVerificationCodeResponse, while the plain submit takes a raw BaseResponse.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IVerificationCodeView extends PersonalActionConst.Normal {

    /**
     * 发送验证码成功Action
     */
    @Action("send_verification_code")
    void sendVerificationCode(BaseResponse<VerificationCodeResponse> resp);

    /**
     * 重新发送验证码成功Action
     */
    @Action("again_send_verification_code")
    void againSendVerificationCode(BaseResponse<VerificationCodeResponse> resp);

    /**
     * 验证码验证成功Action
     */
    @Action("submit_verification_code")
    void submitVerificationCode(BaseResponse resp);

    /**
     * 发送验证码成功Action
     */
    @Action("RESET_SEND_VERIFICATION_CODE")
    void resetSendVerificationCode(BaseResponse<VerificationCodeResponse> resp);

    /**
     * 重新发送验证码成功Action
     */
    @Action("RESET_AGAIN_SEND_VERIFICATION_CODE")
    void resetAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> resp);

    /**
     * 验证码验证成功Action
     */
    @Action("RESET_SUBMIT_VERIFICATION_CODE")
    void resetSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> resp);

    /**
     * 发送验证码成功Action
     */
    @Action("RESET_PIN_SEND_VERIFICATION_CODE")
    void resetPinSendVerificationCode(BaseResponse<VerificationCodeResponse> resp);

    /**
     * 重新发送验证码成功Action
     */
    @Action("RESET_PIN_AGAIN_SEND_VERIFICATION_CODE")
    void resetPinAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> resp);

    /**
     * 验证码验证成功Action
     */
    @Action("RESET_PIN_SUBMIT_VERIFICATION_CODE")
    void resetPinSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> resp);
}
