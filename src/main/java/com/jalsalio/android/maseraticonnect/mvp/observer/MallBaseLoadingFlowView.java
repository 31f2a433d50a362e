/*
 * Abstract loading-view base for mall screens. It sends request exceptions to a shared handler,
 * which hides the loading indicator and shows the error text as a toast on the view's activity.
 */
package com.jalsalio.android.maseraticonnect.mvp.observer;

import android.app.Activity;

import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallBaseView;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public abstract class MallBaseLoadingFlowView<T extends IPresenter>
        extends BaseLoadingFlowView<T>
        implements IMallBaseView {


    public MallBaseLoadingFlowView(Activity activity) {
        super(activity);
    }

    public MallBaseLoadingFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    /**
     * Passes itself so the helper can reach both the loading view and the activity it belongs to.
     */
    @Override
    public void onRequestException(Throwable throwable) {
        RequestExceptionUtils.handleException(this, throwable);
    }
}
