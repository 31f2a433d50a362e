/*
 * Collects the message-center calls from MessageRepository: remote-control and notification lists,
 * reminder counts, read and delete actions, and call and service numbers. It also fetches vehicle
 * condition from ConditionRepository. Every method forwards its arguments unchanged and subscribes
 * on the IO scheduler, so results arrive off the main thread unless the caller adds observeOn.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.repo.ConditionRepository;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.modle.message.CarRemindCountResponse;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.mc.android.maseraticonnect.personal.modle.message.RemoteResponse;
import com.mc.android.maseraticonnect.personal.repo.message.MessageRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageLoader extends PersonalCenterFlowLoader {

    /**
     * 获取车辆远程控制消息列表
     *
     * @param vin
     * @param pinCode
     * @param page
     * @param timestamp
     * @return
     */
    public Observable<BaseResponse<List<RemoteResponse>>> getRemoteList(String vin, String pinCode, int page, long timestamp) {
        // page and timestamp are forwarded as given, and this loader computes neither. pinCode is
        // sent along with vin for this list.
        return MessageRepository.getInstance().getRemoteList(vin, pinCode, page, timestamp).subscribeOn(Schedulers.io());
    }

    /**
     * 获取车列表
     */
    public Observable<BaseResponse<CarListResponse>> getCarList() {
        // Unlike FlowLoader.getCarList, this goes through MessageRepository and takes no car
        // status.
        return MessageRepository.getInstance().getCarList().subscribeOn(Schedulers.io());
    }

    /**
     * 根据VIN获取车辆提醒数量
     *
     * @param vin
     * @return
     */
    public Observable<BaseResponse<CarRemindCountResponse>> getCarRemindCount(String vin) {
        // The count is fetched for one vin, so each car needs its own call.
        return MessageRepository.getInstance().getCarRemindCount(vin).subscribeOn(Schedulers.io());
    }

    /**
     * 获取车消息通知列表
     *
     * @param vin
     * @param page
     * @param timestamp
     * @return
     */
    public Observable<BaseResponse<List<MessageCenterNotifyResponse>>> getNotifyMsgList(String vin, int page, long timestamp) {
        // Uses the same page and timestamp inputs as getRemoteList but sends no pinCode.
        return MessageRepository.getInstance().getNotifyMsgList(vin, page, timestamp).subscribeOn(Schedulers.io());
    }

    /**
     * 删除消息
     *
     * @param vin
     * @param msgId
     * @return
     */
    public Observable<BaseResponse<Void>> delectMsg(String vin, String msgId) {
        // The message is identified by vin plus msgId. The Void payload means the outcome is read
        // from the BaseResponse.
        return MessageRepository.getInstance().delectMsg(vin, msgId).subscribeOn(Schedulers.io());
    }

    /**
     * 标记已读
     *
     * @param vin
     * @param msgId
     * @return
     */
    public Observable<BaseResponse<Void>> haveRead(String vin, String msgId) {
        // Marks one message, chosen by vin and msgId, as read. Success shows only in the
        // BaseResponse wrapper.
        return MessageRepository.getInstance().haveRead(vin, msgId).subscribeOn(Schedulers.io());
    }

    /**
     * Takes no vin and returns a CallNumberResponse from MessageRepository.
     */
    public Observable<BaseResponse<CallNumberResponse>> getCallNumber() {
        return MessageRepository.getInstance().getCallNumber().subscribeOn(Schedulers.io());
    }

    /**
     * 获取服务热线
     *
     * @return
     */
    public Observable<BaseResponse<SvlPhoneNumberResponseBean>> getSvlPhoneNumber() {
        // Like getCallNumber it takes no input, but it returns an SvlPhoneNumberResponseBean.
        return MessageRepository.getInstance().getSvlPhoneNumber().subscribeOn(Schedulers.io());
    }

    /**
     * 获取车况信息
     *
     * @return
     */
    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleCondition(String vin) {
        // Calls ConditionRepository.getVehicleConditionInfoHomeVRC, the only method in this loader
        // not routed through MessageRepository.
        return ConditionRepository.getInstance().getVehicleConditionInfoHomeVRC(vin).subscribeOn(Schedulers.io());
    }

}
