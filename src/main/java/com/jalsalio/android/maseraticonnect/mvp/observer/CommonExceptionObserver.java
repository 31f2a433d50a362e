/*
 * An RxJava observer for BaseResponse-wrapped results that keeps the SimpleObserver error handling
 * and then forwards the throwable as a "request_exception" action to whichever presenter it was
 * built with.
 */
package com.jalsalio.android.maseraticonnect.mvp.observer;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.flow.presenter.IActionPresenter;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

/**
 * 公共异常捕捉observer
 */
public class CommonExceptionObserver<T> extends SimpleObserver<BaseResponse<T>> {

    /**
     * Only one of these two fields is set, depending on which constructor ran; the other stays
     * null.
     */
    private IActionPresenter mActionPresenter;
    private BaseFlowPresenter mBaseFlowPresenter;

    public CommonExceptionObserver(IActionPresenter presenter) {
        mActionPresenter = presenter;
    }

    public CommonExceptionObserver(BaseFlowPresenter presenter) {
        mBaseFlowPresenter = presenter;
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The action presenter is checked first; if neither presenter is set, the error stops
        // after the superclass handling.
        if (mActionPresenter != null) {
            mActionPresenter.onAction("request_exception", e);
        }
        else if (mBaseFlowPresenter != null) {
            mBaseFlowPresenter.onAction("request_exception", e);
        }
    }

}
