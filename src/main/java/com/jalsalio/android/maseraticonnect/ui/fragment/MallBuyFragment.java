/*
 * Hosts the mall purchase screen by handing the work to a MallBuyView. onCreate builds that view
 * and attaches it to the fragment lifecycle, and each time the pager marks the fragment visible,
 * the view is shown and its create step runs again.
 */
package com.jalsalio.android.maseraticonnect.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallBuyView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

/**
 * 商城购买流量
 */
public class MallBuyFragment extends BaseFlowFragment {

    private boolean isVisibleToUser;
    private MallBuyView mMallBuyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be built here, before any visible hint arrives, because setUserVisibleHint
        // calls into it directly.
        mMallBuyView = new MallBuyView(this.getActivity(), this);
        getLifecycle().addObserver(mMallBuyView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            mMallBuyView.showView();
            mMallBuyView.onCreate();
        }
    }

}
