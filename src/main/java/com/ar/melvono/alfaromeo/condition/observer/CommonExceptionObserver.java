/*
 * An RxJava observer for BaseResponse streams that, after the parent's own error handling, turns
 * any error into a "request_exception" action on the presenter it was built with. Each constructor
 * fills only one of the two presenter fields, and onError checks the action presenter first, so a
 * given error reaches a single presenter.
 */
package com.ar.melvono.alfaromeo.condition.observer;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.flow.presenter.IActionPresenter;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

public class CommonExceptionObserver<T> extends SimpleObserver<BaseResponse<T>> {
    private IActionPresenter mActionPresenter;
    private BaseFlowPresenter mBaseFlowPresenter;

    public CommonExceptionObserver(IActionPresenter actionPresenter) {
        this.mActionPresenter = actionPresenter;
    }

    public CommonExceptionObserver(BaseFlowPresenter flowPresenter) {
        this.mBaseFlowPresenter = flowPresenter;
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // If the presenter passed to the constructor was null, neither branch runs and the error
        // goes no further than the parent's onError.
        if (mActionPresenter != null) {
            mActionPresenter.onAction("request_exception", e);
        } else if (mBaseFlowPresenter != null) {
            mBaseFlowPresenter.onAction("request_exception", e);
        }
    }
}
