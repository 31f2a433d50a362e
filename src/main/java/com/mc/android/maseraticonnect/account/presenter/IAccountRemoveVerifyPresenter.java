/*
 * Contract for the removal verification step: send or resend a code, submit it, and submit the
 * removal by type. Its implementation reports each result to the action listener under a key of
 * its own.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IAccountRemoveVerifyPresenter extends IPresenter {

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

    /*
     * 提交账号删除
     */
    void submitAccountRemove(String type);
}
