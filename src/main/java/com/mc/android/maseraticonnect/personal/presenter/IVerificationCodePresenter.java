/*
 * Declares the send, resend and submit steps for verification codes across several flows: the
 * email or phone code, the spare phone code, the forgotten-password code and the PIN reset code.
 * Each flow sends a code, may resend it, then submits the entered code in a
 * SubmitVerificationCodeRequest.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.EmailVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SparePhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.modle.account.SubmitVerificationCodeRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IVerificationCodePresenter extends IPresenter {
    //发送邮箱验证码
    void sendVerificationCode(EmailVerificationCodeRequest body);

    //发送手机验证码
    void sendVerificationCode(PhoneVerificationCodeRequest body);

    //发送备用手机验证码
    void sendSparePhoneVerificationCode(SparePhoneVerificationCodeRequest body);

    //再次发送备用手机验证码
    void againSendSparePhoneVerificationCode();

    //提交验证码
    void submitVerificationCode(SubmitVerificationCodeRequest request);

    //提交备用手机验证码
    void submitSparePhoneVerificationCode(SubmitVerificationCodeRequest request);

    //再次发送验证码
    void againSendVerificationCode();
   //忘记密码 在发送验证码之前，根据邮箱或电话判断该账号是否禁用，如果禁用则发送验证码无效
    void resetSendVerificationCode(VerificationCodeRequest request);
    //忘记密码返回验证码后再重新发送验证码
    void resetAgainSendVerificationCode(VerificationCodeRequest request);
  //忘记密码提交验证码
    void resetSubmitVerificationCode(SubmitVerificationCodeRequest request);
  //重置pin，发送验证码
    void resetPinSendVerificationCode(VerificationCodeRequest request);
   //重置的pin的时候，返回重新发送验证码
    void resetPinAgainSendVerificationCode();
  //重置pin的时候的 验证码提交
    void resetPinSubmitVerificationCode(SubmitVerificationCodeRequest request);

}
