/*
 * Singleton entry point for remote-operation history, the car list, reminder counts, notification
 * messages and service phone numbers. The first getInstance call builds the MessageService proxy
 * once, and each method forwards to it. Two methods fill in values the caller does not supply: a
 * fixed needFlow of 0 and a fixed brand string. The others pass their arguments through unchanged.
 */
package com.mc.android.maseraticonnect.personal.repo.message;

import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.modle.message.CarRemindCountResponse;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.mc.android.maseraticonnect.personal.modle.message.RemoteResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

import java.util.List;

/**
 * 消息相关请求数据仓库
 **/
public class MessageRepository {

    private static volatile MessageRepository sInstance;
    /**
     * Built once with the base URL read at construction and shared by every call of every caller.
     */
    private final MessageService mMessageService;

    public static MessageRepository getInstance() {
        if (sInstance == null) {
            synchronized (MessageRepository.class) {
                if (sInstance == null) {
                    sInstance = new MessageRepository();
                }
            }
        }
        return sInstance;
    }

    private MessageRepository() {
        mMessageService = ServiceGenerator.createService(MessageService.class, ApiConst.getBaseUrl());
    }

    /**
     * pageSize and timeStamp go out as query parameters while din and uin become headers; the
     * order of arguments matches the service method one to one.
     */
    public Observable<BaseResponse<List<RemoteResponse>>> getRemoteList(String din, String uin, int pageSize, long timeStamp) {
        return mMessageService.getRemoteList(din, uin, pageSize, timeStamp);
    }

    public Observable<BaseResponse<CarListResponse>> getCarList() {
        // Always sends needFlow as 0 in a header; callers cannot ask for another value through
        // this method.
        return mMessageService.getCarList(0);
    }

    public Observable<BaseResponse<CarRemindCountResponse>> getCarRemindCount(String din) {
        // The brand header is fixed here, so every count request carries the same brand value
        // whatever din is given.
        return mMessageService.getCarRemindCount(din, "MASERATI");
    }

    public Observable<BaseResponse<List<MessageCenterNotifyResponse>>> getNotifyMsgList(String din, int pageSize, long timeStamp) {
        return mMessageService.getNotifyMsgList(din, pageSize, timeStamp);
    }

    public Observable<BaseResponse<Void>> delectMsg(String din, String uuid) {
        return mMessageService.delectMsg(din, uuid);
    }

    public Observable<BaseResponse<Void>> haveRead(String din, String uuid) {
        return mMessageService.haveRead(din, uuid);
    }

    public Observable<BaseResponse<CallNumberResponse>> getCallNumber() {
        return mMessageService.getCallNumber();
    }

    public Observable<BaseResponse<SvlPhoneNumberResponseBean>> getSvlPhoneNumber() {
        return mMessageService.getSvlPhoneNumber();
    }
}
