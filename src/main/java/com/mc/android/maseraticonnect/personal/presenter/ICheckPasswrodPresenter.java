/*
 * Declares paired calls that fetch a challenge and then authenticate with a LoginRequest, one pair
 * for checking and one for resetting, plus delectSparePhone.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface ICheckPasswrodPresenter extends IPresenter {
    //获取challenge
    void getChallenge();

    //校验仪表
    void authenticate(LoginRequest request);

    //获取重置仪表密码的challenge
    void getModifyChallenge();

    //重置仪表密码校验
    void modifyAuthenticate(LoginRequest request);

    void delectSparePhone();

}
