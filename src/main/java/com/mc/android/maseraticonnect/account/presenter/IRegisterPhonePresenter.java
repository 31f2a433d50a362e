/*
 * Registration phone step: send, resend and submit the registration code. The signatures match
 * IForgetPhonePresenter's, so only the interface type tells the two flows apart.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IRegisterPhonePresenter extends IPresenter {

    /*
     * 发送注册验证码
     */
    void sendVerificationCode(VerificationCodeRequest request);

    /*
     * 重新发送注册验证码
     */
    void againSendVerificationCode(VerificationCodeRequest request);

    /*
     * 提交注册验证码
     */
    void submitVerificationCode(SubmitVerificationCodeRequest request);
}
