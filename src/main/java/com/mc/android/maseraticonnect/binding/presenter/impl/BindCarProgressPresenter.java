/*
 * Fetches the binding progress for a request. The loader's Observable is bounded by the shared
 * subject, observed on the main thread and forwarded to the action listener as
 * BIND_GET_BIND_CAR_PROGRESS.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.BindCarProgressLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressResponse;
import com.mc.android.maseraticonnect.binding.presenter.IBindCarProgressPresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class BindCarProgressPresenter extends BindingFlowPresenter<BindCarProgressLoader> implements IBindCarProgressPresenter {

    /**
     * This subject never emits, and completing it in onDestroy stops a pending progress request
     * through takeUntil.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected BindCarProgressLoader createLoader() {
        return new BindCarProgressLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Each call starts a separate subscription, so repeated calls each deliver their own response
     * to the listener, in whatever order they finish.
     */
    @Override
    public void getBindCarProgress(BindCarProgressRequest request) {
        getLoader()
                .getBindCarProgress(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BindCarProgressResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<BindCarProgressResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("BIND_GET_BIND_CAR_PROGRESS", response);
                    }
                });
    }

}
