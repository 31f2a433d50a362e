package com.mc.android.maseraticonnect.binding.service;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.flow.presenter.IActionPresenter;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

/**
 * Turns request errors into a "request_exception" action on whichever presenter was supplied.
 */
public class CommonExceptionObserver<T> extends SimpleObserver<BaseResponse<T>> {
    private IActionPresenter mActionPresenter;
    private BaseFlowPresenter mBaseFlowPresenter;

    public CommonExceptionObserver(IActionPresenter actionPresenter) {
        mActionPresenter = actionPresenter;
    }

    public CommonExceptionObserver(BaseFlowPresenter flowPresenter) {
        mBaseFlowPresenter = flowPresenter;
    }

    /**
     * Subclasses that override this must call super so the presenter still gets the action.
     */
    @CallSuper
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (mActionPresenter != null) {
            mActionPresenter.onAction("request_exception", e);
        } else if (mBaseFlowPresenter != null) {
            mBaseFlowPresenter.onAction("request_exception", e);
        }
    }
}
