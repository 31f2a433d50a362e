/*
 * Geo-fence alert list screen: the activity builds the flow view, keeps it in a field and
 * registers it with the lifecycle, which drives it from there on.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorBoundaryFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorBoundaryFlowView screen: the list of geo-fence alerts.
 */
public class BehaviorBoundaryActivity extends BaseIovActivity {

    private BehaviorBoundaryFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorBoundaryFlowView(this);
        // Added after super.onCreate, so the view sees the lifecycle from creation on.
        getLifecycle().addObserver(mFlowView);
    }
}
