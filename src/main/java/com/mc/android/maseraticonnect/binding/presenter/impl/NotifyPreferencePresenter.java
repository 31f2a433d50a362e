/*
 * Reads and saves the notification channel settings of one telematics unit through the loader.
 * Both calls pass the same telematicsId to the loader, are cut off by takeUntil on the shared
 * mBehaviorSubject, deliver on the main thread and report to the action listener under lower-case
 * keys. onDestroy completes the subject, which ends replies still pending.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.NotifyPreferenceLoader;
import com.mc.android.maseraticonnect.binding.modle.notify.NotifyChannelData;
import com.mc.android.maseraticonnect.binding.presenter.INotifyPreferencePresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.BehaviorSubject;

public class NotifyPreferencePresenter extends BindingFlowPresenter<NotifyPreferenceLoader> implements INotifyPreferencePresenter {

    /**
     * Never given an item; its completion in onDestroy is what ends the takeUntil chains below,
     * and it also ends any request made afterwards immediately.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected NotifyPreferenceLoader createLoader() {
        return new NotifyPreferenceLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getNotifySet(String telematicsId) {
        // telematicsId selects the unit whose settings are read and is forwarded unchanged.
        getLoader().getNotifySet(telematicsId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<NotifyChannelData>(NotifyPreferencePresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<NotifyChannelData> response) {
                        super.onNext(response);
                        // These keys are lower case, unlike those of the other presenters, so
                        // listeners must match this exact spelling.
                        getActionListener().onAction("get_notify_set", response);
                    }
                });
    }

    @Override
    public void submitNotifySet(String telematicsId, NotifyChannelData notifyChannelData) {
        // The NotifyChannelData object is sent as given, and the reply carries no typed body, so
        // the saved settings do not come back here; getNotifySet has to be called again to read
        // them.
        getLoader().submitNotifySet(telematicsId, notifyChannelData)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(NotifyPreferencePresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("submit_notify_set", response);
                    }
                });
    }
}
