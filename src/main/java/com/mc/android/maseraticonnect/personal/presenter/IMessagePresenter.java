/*
 * Declares message-center calls: notification lists filtered by task type and creation time, car
 * reminder counts by VIN codes, phone number settings, marking messages read or deleted, and the
 * car list.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IMessagePresenter extends IPresenter {
    //消息列表
    void getNotifyMsgList(String userId, int taskType, long createTime);

    //故障诊断 消息列表
    void getCarRemindCount(String vinCodes);

    //电话号码配置列表
    void getSvlPhoneNumber();

    //获取通话列表
    void getVehicleCondition(String userId);

    //消息已读
    void haveRead(String userId, String carVins);
    //故障信息已读
    void delectMsg(String userId, String carVins);
    //备用联系方式
    void getCallNumber();

    void getCarList();
}
