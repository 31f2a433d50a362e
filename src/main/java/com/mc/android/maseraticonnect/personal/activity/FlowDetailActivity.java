/*
 * Holds no logic of its own. It creates the package-detail flow view in onCreate and registers it
 * as a lifecycle observer, and that view runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.FlowDetailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts FlowDetailFlowView (/flow/detail): a data package before buying it.
 */
public class FlowDetailActivity extends BaseIovActivity {

    private FlowDetailFlowView mFlowDetailFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowDetailFlowView = new FlowDetailFlowView(this);
        getLifecycle().addObserver(mFlowDetailFlowView);
    }
}
