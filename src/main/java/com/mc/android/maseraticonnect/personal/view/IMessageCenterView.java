/*
 * Declares four callbacks. They receive a CarListResponse, a CarRemindCountResponse, a List of
 * MessageCenterNotifyResponse items, and an untyped result for DELECT_MSG. The java.util.List
 * import serves only the notify-list signature, whose payload is a list rather than a single
 * object.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.message.CarRemindCountResponse;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

public interface IMessageCenterView extends PersonalActionConst.Normal {
    @Action("GET_CAR_LIST")
    void getCarList(BaseResponse<CarListResponse> response);

    @Action("GET_CAR_REMIND_COUNT")
    void getCarRemindCount(BaseResponse<CarRemindCountResponse> response);

    @Action("GET_NOTIFY_MSG_LIST")
    void getNotifyMsgList(BaseResponse<List<MessageCenterNotifyResponse>> response);

    @Action("DELECT_MSG")
    void delectMsg(BaseResponse response);
}
