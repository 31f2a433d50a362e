/*
 * Serves as a base RxJava observer for BaseResponse streams that, on error, runs SimpleObserver's
 * own handling and then reports the throwable to a presenter as a request_exception action. Each
 * constructor sets one of the two presenter fields and leaves the other null, so the action goes
 * to whichever presenter was given.
 */
package com.mc.android.maseraticonnect.account.service;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.flow.presenter.IActionPresenter;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

/**
 * 定义Observer时通用的exception处理
 * 备注：可在此处添加统计错误分析代码
 */
public class CommonExceptionObserver<T> extends SimpleObserver<BaseResponse<T>> {
    private IActionPresenter mActionPresenter;

    private BaseFlowPresenter mBaseFlowPresenter;

    public CommonExceptionObserver(IActionPresenter actionPresenter) {
        this.mActionPresenter = actionPresenter;
    }

    public CommonExceptionObserver(BaseFlowPresenter presenter) {
        this.mBaseFlowPresenter = presenter;
    }

    /**
     * Subclasses that override onError must call super, or the presenter is no longer told about
     * the failed request.
     */
    @CallSuper
    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // With a null presenter passed to either constructor, both fields stay null and the error
        // reaches only the parent's handling.
        if (mActionPresenter != null){
            mActionPresenter.onAction("request_exception", e);
        } else if (mBaseFlowPresenter != null) {
            mBaseFlowPresenter.onAction("request_exception", e);
        }
    }
}
