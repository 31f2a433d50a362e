/*
 * Hosts the flow-purchase page. onCreate builds a BuyFlowFlowView for the activity and this
 * fragment and registers it as a lifecycle observer, so it follows the fragment's lifecycle.
 */
package com.mc.android.maseraticonnect.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.BuyFlowFlowView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

public class BuyFlowFragment extends BaseFlowFragment {
    private BuyFlowFlowView buyFlowFlowView;
    private boolean isVisibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyFlowFlowView = new BuyFlowFlowView(getActivity(), this);
        getLifecycle().addObserver(buyFlowFlowView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hidden hint does nothing here. Each switch to visible asks the view to show again.
        if (isVisibleToUser) {
            buyFlowFlowView.showView();
        }
    }
}
