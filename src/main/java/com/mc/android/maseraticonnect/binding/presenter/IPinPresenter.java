package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.pin.PinRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description: Pin码Presenter
 *
 */
public interface IPinPresenter extends IPresenter {


    /**
     * 请求挑战码
     */
    void getChallenge();


    /**
     * 设置Pin
     *
     * @param pin 设置Pin请求
     */
    void setPin(PinRequest pin);




}
