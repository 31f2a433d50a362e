/*
 * Hosts the flow order page. onCreate builds an OwnOrderFlowView for the activity and this
 * fragment, keeps it in a field, and registers it as a lifecycle observer so it follows this
 * fragment's lifecycle events.
 */
package com.mc.android.maseraticonnect.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.OwnOrderFlowView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

public class OrderFlowFragment extends BaseFlowFragment {
    private OwnOrderFlowView ownOrderFlowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ownOrderFlowView = new OwnOrderFlowView(getActivity(), this);
        getLifecycle().addObserver(ownOrderFlowView);
    }
}
