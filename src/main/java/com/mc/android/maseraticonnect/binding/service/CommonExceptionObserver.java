package com.mc.android.maseraticonnect.binding.service;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.flow.presenter.IActionPresenter;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

/**
 * Forwards request failures to the presenter as a "request_exception" action after the base
 * handling.
 */
public class CommonExceptionObserver<T> extends SimpleObserver<BaseResponse<T>> {

    private IActionPresenter mActionPresenter;
    private BaseFlowPresenter mBaseFlowPresenter;

    /**
     * Only one presenter is set per instance; the other stays null.
     */
    public CommonExceptionObserver(IActionPresenter actionPresenter) {
        mActionPresenter = actionPresenter;
    }

    public CommonExceptionObserver(BaseFlowPresenter baseFlowPresenter) {
        mBaseFlowPresenter = baseFlowPresenter;
    }

    /**
     * Subclasses that override onError must call super, or the presenter is never told.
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
