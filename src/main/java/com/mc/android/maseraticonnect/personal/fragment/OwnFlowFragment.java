/*
 * Hosts the page for the car's own flow. onCreate adds a new OwnFlowFlowView as a lifecycle
 * observer, and the fragment reaches that view only through the lifecycle, keeping no field for
 * it.
 */
package com.mc.android.maseraticonnect.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.OwnFlowFlowView;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowFragment;

public class OwnFlowFragment extends BaseFlowFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new OwnFlowFlowView(getActivity(), this));
    }

}
