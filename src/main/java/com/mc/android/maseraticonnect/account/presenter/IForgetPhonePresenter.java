/*
 * Phone verification contract used by ForgetPhonePresenter: send, resend and submit a code. These
 * are the same three calls as in IRegisterPhonePresenter, and a subset of
 * IAccountRemoveVerifyPresenter.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IForgetPhonePresenter extends IPresenter {

    /*
     * 发送验证码
     */
    void sendVerificationCode(VerificationCodeRequest request);

    /*
     * 重新发送验证码
     */
    void againSendVerificationCode(VerificationCodeRequest request);

    /*
     * 提交验证码
     */
    void submitVerificationCode(SubmitVerificationCodeRequest request);
}
