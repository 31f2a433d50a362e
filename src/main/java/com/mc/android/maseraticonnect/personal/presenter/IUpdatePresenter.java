/*
 * Declares calls to check for an app update and to fetch the privacy policy and user agreement
 * texts in a given language.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IUpdatePresenter extends IPresenter {
    //版本更新
    void checkUpdate();

    //获取隐私政策协议内容
    void getPrivacyAgreementProtocol(String language);
  //获取用户协议
    void getUserAgreementProtocol(String language);
}
