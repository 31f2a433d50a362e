/*
 * Loads pages of remote control records for one car through MessageLoader and hands each page to
 * the action listener as "REMOTE_LIST" on the main thread. It uses its own BehaviorSubject, and
 * onDestroy completes it so takeUntil cancels any page still loading.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.loader.MessageLoader;
import com.mc.android.maseraticonnect.personal.modle.message.RemoteResponse;
import com.mc.android.maseraticonnect.personal.presenter.IRemotePresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

/**
 * @Function: 远程记录
 */
public class RemotePresenter extends PersonalCenterFlowPresenter<MessageLoader>
        implements IRemotePresenter {
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    {
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected MessageLoader createLoader() {
        return new MessageLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * The din, ctrlType, pageIndex and pageSize reach the loader unchanged; the caller tracks
     * which page comes next. Errors go through the binding service package's
     * CommonExceptionObserver, not the personal one.
     */
    @Override
    public void getRemoteList(String din, String ctrlType, int pageIndex, long pageSize) {
        ((MessageLoader) getLoader()).getRemoteList(din, ctrlType, pageIndex, pageSize).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<RemoteResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<RemoteResponse>> response) {
                        super.onNext(response);
                        getActionListener().onAction("REMOTE_LIST", response);
                    }
                });
    }

}
