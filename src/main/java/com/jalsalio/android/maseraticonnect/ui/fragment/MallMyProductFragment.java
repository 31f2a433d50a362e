/*
 * Shows the user's purchased mall products through a MallMyProductFlowView. The view is built in
 * onCreate and tied to the lifecycle, and each visible hint asks it to switch its fragment.
 */
package com.jalsalio.android.maseraticonnect.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallMyProductFlowView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

/**
 * 商城 我的产品
 */
public class MallMyProductFragment extends BaseFlowFragment {

    private MallMyProductFlowView mFlowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlowView = new MallMyProductFlowView(this.getActivity(), this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers a visibility hint that arrives before onCreate has built the view;
        // such a hint is skipped.
        if (isVisibleToUser && mFlowView != null) {
            mFlowView.switchFragment();
        }
    }
}
