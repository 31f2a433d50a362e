/*
 * Declares the PIN flows. Changing a PIN runs getOldChallenge, authenticate with the old PIN,
 * getNewChallenge, then changePin; a forgotten PIN goes straight to resetPin.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.personal.modle.account.pin.PinRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IPinPresenter extends IPresenter {
    //获取原始pin码校验的challenge值
    void getOldChallenge();

    //修改pin码的第一步,校验旧pin码
    void authenticate(LoginRequest request);

    //获取新的challenge
    void getNewChallenge();

    //修改pin码的第二部，修改pin 码
    void changePin(PinRequest request);

    //忘记pin码的第一步，添重置新的pin码
    void resetPin(PinRequest request);
}
