package com.mc.android.maseraticonnect.binding.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description: SIM卡激活Presenter
 *
 */
public interface IInitSIMPresenter extends IPresenter {

    /**
     * SIM激活
     * iccid
     */
    void initSIM(String simNumber);


    /**
     * 获取客服电话
     */
    void getCall();

}
