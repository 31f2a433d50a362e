/*
 * Observes responses wrapped in BaseResponse. On a stream error, it first runs SimpleObserver's
 * own error handling, then forwards the Throwable as a "request_exception" action to whichever
 * presenter it was built with.
 */
package com.mc.android.maseraticonnect.personal.observer;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.flow.presenter.IActionPresenter;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

public class CommonExceptionObserver<T> extends SimpleObserver<BaseResponse<T>> {
    /**
     * Each constructor sets only one of the two presenter fields; the other stays null.
     */
    private IActionPresenter mActionPresenter;

    private BaseFlowPresenter mBaseFlowPresenter;

    public CommonExceptionObserver(IActionPresenter presenter) {
        mActionPresenter = presenter;
    }

    public CommonExceptionObserver(BaseFlowPresenter presenter) {
        mBaseFlowPresenter = presenter;
    }

    @Override
    @CallSuper
    public void onError(Throwable e) {
        // Kept first so the superclass handling runs before the presenter reacts; @CallSuper makes
        // overriding subclasses call this method too.
        super.onError(e);
        // The action presenter is checked first; if neither field is set, the error goes no
        // further than the superclass.
        if (mActionPresenter != null) {
            mActionPresenter.onAction("request_exception", e);
        } else if (mBaseFlowPresenter != null) {
            mBaseFlowPresenter.onAction("request_exception", e);
        }
    }

}
