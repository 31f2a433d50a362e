package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.notify.NotifyChannelData;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description: 通知偏好Pre
 *
 */
public interface INotifyPreferencePresenter extends IPresenter {

    //请求获取通知表信息
    void getNotifySet(String vin);

    //提交通知表信息
    void submitNotifySet(String vin, NotifyChannelData notifyChannelData);

}
