/*
 * An abstract loading view for the condition screens that answers the "request_exception" action
 * by handing the error to RequestExceptionUtils, which hides the loading indicator and may show a
 * toast. Subclasses pick the presenter type and inherit this handling along with both base
 * constructors.
 */
package com.ar.melvono.alfaromeo.condition.observer;

import android.app.Activity;

import com.ar.melvono.alfaromeo.condition.view.IConditionBaseView;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public abstract class ConditionBaseLoadingFlowView<T extends IPresenter> extends BaseLoadingFlowView<T> implements IConditionBaseView {
    public ConditionBaseLoadingFlowView(Activity activity) {
        super(activity);
    }

    public ConditionBaseLoadingFlowView(Activity activity, IContentViewContainer contentContainer) {
        super(activity, contentContainer);
    }

    @Override
    public void onRequestException(Throwable e) {
        RequestExceptionUtils.handleException(this, e);
    }
}
