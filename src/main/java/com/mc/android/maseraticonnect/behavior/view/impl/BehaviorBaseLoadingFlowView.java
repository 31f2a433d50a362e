/*
 * Base for the behavior screens built on the loading flow view. The presenter type stays generic,
 * and every request exception delivered to onRequestException goes to RequestExceptionUtils, which
 * hides the loading view and toasts the mapped message. Subclasses such as
 * BehaviorBoundaryFlowView supply the presenter and content.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import android.app.Activity;

import com.mc.android.maseraticonnect.behavior.util.RequestExceptionUtils;
import com.mc.android.maseraticonnect.behavior.view.IBehaviorBaseView;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public abstract class BehaviorBaseLoadingFlowView<T extends IPresenter> extends BaseLoadingFlowView<T> implements IBehaviorBaseView {

    public BehaviorBaseLoadingFlowView(Activity activity) {
        super(activity);
    }

    public BehaviorBaseLoadingFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    public void onRequestException(Throwable throwable) {
        RequestExceptionUtils.handleException(this, throwable);

    }
}
