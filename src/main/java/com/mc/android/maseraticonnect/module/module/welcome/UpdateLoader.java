/*
 * Loader for the welcome flow that starts the update check and the error-log upload. Each request
 * runs on an IO thread and reports to the caller's observer on the main thread. Both chains watch
 * the same lazily created subject and complete once it emits.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 *欢迎界面加载器
 */
public class UpdateLoader extends BaseFlowLoader<String> {

    @NonNull
    @Override
    protected Observable<String> getDataObservable() {
        // The base flow gets no data of its own, because an empty observable completes at once
        // without emitting anything.
        return Observable.empty();
    }

    public void checkUpdate(SimpleObserver<BaseResponse<UpdateResponse>> subscriber){
        UpdateRepository.getInstance()
                .checkUpdate()
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void sendHttpErrorMsg(SendHttpMsgRequest request,SimpleObserver<BaseResponse<SendHttpMsgResponse>> subscriber){
        UpdateRepository.getInstance()
                .sendHttpErrorMsg(request)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public BehaviorSubject<BaseResponse> mBehaviorSubject;
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) return mBehaviorSubject;
        else return mBehaviorSubject = BehaviorSubject.create();
    }
}
