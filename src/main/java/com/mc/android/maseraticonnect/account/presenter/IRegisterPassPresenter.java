/*
 * Register-password contract: fetch the user and privacy agreement texts by type, and set the
 * password. It shares setPassword with IForgetPassPresenter.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IRegisterPassPresenter extends IPresenter {

    /*
     * 获取用户协议
     */
    void getUserAgreementProtocol(String type);

    /*
     * 获取隐私协议
     */
    void getPrivacyAgreementProtocol(String type);

    /*
     * 设置密码
     */
    void setPassword(SetPasswordRequest request);
}
