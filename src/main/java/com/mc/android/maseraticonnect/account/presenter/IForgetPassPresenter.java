/*
 * Single-call contract for setting a new password from a SetPasswordRequest.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IForgetPassPresenter extends IPresenter {

    /*
     * 设置密码 /设置新密码
     */
    void setPassword(SetPasswordRequest request);
}
