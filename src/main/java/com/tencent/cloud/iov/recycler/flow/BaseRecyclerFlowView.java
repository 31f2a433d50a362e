/*
 * Adds nothing of its own: both constructors pass straight to BaseFlowView, the second with a
 * container, such as BaseFlowFragment, to receive the content view.
 */
package com.tencent.cloud.iov.recycler.flow;

import android.app.Activity;

import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowView;

/**
 * Base for flow views whose content is a block list.
 */
public abstract class BaseRecyclerFlowView<P extends IPresenter> extends BaseFlowView<P> {

    public BaseRecyclerFlowView(Activity activity) {
        super(activity);
    }

    public BaseRecyclerFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }
}
