/*
 * Drives the message center: each public method asks the MessageLoader for one request's
 * Observable, moves the result to the Android main thread and hands the response to the action
 * listener under a fixed action key. Every request is chained through takeUntil on the shared
 * mBehaviorSubject, so when onDestroy completes that subject, all pending requests end and their
 * late results are dropped. The listener tells results apart only by key, such as
 * "GET_NOTIFY_MSG_LIST" or "DELECT_MSG", so any key change must be matched there. No request waits
 * for or depends on another.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.loader.MessageLoader;
import com.mc.android.maseraticonnect.personal.modle.message.CarRemindCountResponse;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IMessagePresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

/**
 * @Function: 消息中心
 */
public class MessagePresenter extends PersonalCenterFlowPresenter<MessageLoader>
        implements IMessagePresenter {
    /**
     * Stop signal shared by every request in this presenter; it is only ever completed, never
     * given an item, so it serves purely as a lifetime marker for takeUntil.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    {
        // Created in an instance initializer so it exists before any request method can run,
        // whichever constructor is used.
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected MessageLoader createLoader() {
        // Called by the base presenter to create the loader; getLoader() then returns this object,
        // which is why each method casts it to MessageLoader.
        return new MessageLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing the subject makes each takeUntil chain dispose its upstream and complete, so
        // no onAction fires after destroy. A BehaviorSubject replays its completion, so a request
        // made after this point completes at once and delivers nothing.
        mBehaviorSubject.onComplete();
    }

    /**
     * observeOn(mainThread) runs onNext on the UI thread, so the listener may update views
     * directly.
     */
    @Override
    public void getCarList() {
        ((MessageLoader) getLoader()).getCarList().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarListResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarListResponse> response) {
                        // The base observer's own onNext handling runs before the action is
                        // dispatched; the other handlers in this presenter keep the same order.
                        super.onNext(response);
                        // Only this handler and the one in haveRead skip a null response; the
                        // other handlers forward whatever arrives.
                        if (response != null) {
                            getActionListener().onAction("GET_CAR_LIST", response);
                        }
                    }
                });
    }

    /**
     * The din argument is captured by the anonymous observer so the reply can be tied back to the
     * car it was asked for.
     */
    @Override
    public void getCarRemindCount(String din) {
        ((MessageLoader) getLoader()).getCarRemindCount(din).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarRemindCountResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarRemindCountResponse> response) {
                        super.onNext(response);
                        // Writes the requested din into the payload, so that when counts for
                        // several cars are requested at once, the listener can tell which car each
                        // "GET_CAR_REMIND_COUNT" result belongs to. This line expects getData() to
                        // be non-null.
                        response.getData().setDin(din);
                        getActionListener().onAction("GET_CAR_REMIND_COUNT", response);
                    }
                });
    }

    /**
     * The din, pageIndex and timestamp are passed to the loader unchanged. This presenter keeps no
     * paging state, so the caller must track which page to ask for next.
     */
    @Override
    public void getNotifyMsgList(String din, int pageIndex, long timestamp) {
        ((MessageLoader) getLoader()).getNotifyMsgList(din, pageIndex, timestamp).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<MessageCenterNotifyResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<MessageCenterNotifyResponse>> response) {
                        super.onNext(response);
                        getActionListener().onAction("GET_NOTIFY_MSG_LIST", response);
                    }
                });

    }

    /**
     * The reply carries no data (Void), so the listener learns the outcome only from the
     * BaseResponse wrapper under "DELECT_MSG".
     */
    @Override
    public void delectMsg(String msgId, String msgType) {
        ((MessageLoader) getLoader()).delectMsg(msgId, msgType).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("DELECT_MSG", response);
                    }
                });
    }

    /**
     * Takes the same message id and type as delectMsg but calls a different loader method and
     * reports under "HAVE_READ".
     */
    @Override
    public void haveRead(String msgId, String msgType) {
        ((MessageLoader) getLoader()).haveRead(msgId, msgType).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response != null) {
                            getActionListener().onAction("HAVE_READ", response);
                        }
                    }
                });
    }

    /**
     * getCallNumber and getSvlPhoneNumber are separate loader calls with separate keys,
     * "GET_CALL_NUMBER" and "GET_SVL_CALL_NUMBER", so their replies never mix in the listener.
     */
    @Override
    public void getCallNumber() {
        ((MessageLoader) getLoader()).getCallNumber().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CallNumberResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CallNumberResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("GET_CALL_NUMBER", response);
                    }
                });
    }

    @Override
    public void getSvlPhoneNumber() {
        ((MessageLoader) getLoader()).getSvlPhoneNumber().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SvlPhoneNumberResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<SvlPhoneNumberResponseBean> response) {
                        super.onNext(response);
                        getActionListener().onAction("GET_SVL_CALL_NUMBER", response);
                    }
                });
    }

    /**
     * Subscribes with the CommonExceptionObserver from the vehicle condition package, not the
     * personal one imported above, so errors here follow that package's handling.
     */
    @Override
    public void getVehicleCondition(String din) {
        ((MessageLoader) getLoader()).getVehicleCondition(din).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.ar.melvono.alfaromeo.condition.observer.CommonExceptionObserver<VehicleConditionResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_GET_VEHICLE_CONDITION", response);
                    }
                });
    }
}
