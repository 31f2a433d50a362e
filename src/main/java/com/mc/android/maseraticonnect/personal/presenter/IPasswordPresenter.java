/*
 * Declares password calls: fetch a new-password challenge, set a new password, and set a reset
 * password, the last two taking a SetPasswordRequest.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IPasswordPresenter extends IPresenter {
    //修改密码
    void getNewPasswordChallenge();

    void setNewPassword(SetPasswordRequest request);

    void setResetPassword(SetPasswordRequest request);
}
