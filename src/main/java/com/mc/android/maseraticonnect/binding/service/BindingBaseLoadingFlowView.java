/*
 * Abstract base that gives the binding flow views one shared failure handler. onRequestException
 * turns the throwable into a code and message pair, hides the loading view and shows the message
 * in a toast dialog. The two constructors only pass the activity, and optionally a content
 * container, on to BaseLoadingFlowView.
 */
package com.mc.android.maseraticonnect.binding.service;

import android.app.Activity;
import android.util.Pair;

import com.mc.android.maseraticonnect.binding.view.IBindingBaseView;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * Base of the binding screens: a failed request hides the loading view and shows its message.
 */
public abstract class BindingBaseLoadingFlowView<T extends IPresenter> extends BaseLoadingFlowView<T>
        implements IBindingBaseView {

    public BindingBaseLoadingFlowView(Activity activity) {
        super(activity);
    }

    public BindingBaseLoadingFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    public void onRequestException(Throwable throwable) {
        Pair<Integer, String> error = ExceptionUtils.handleThrowable(throwable);
        hideLoadingView();
        // Only the message part of the pair (second) is shown; the integer code is not used.
        CustomeDialogUtils.showUpdateToastNew(getActivity(), error.second, 1);
    }
}
