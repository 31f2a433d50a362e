/*
 * Screen of places searched for before: the activity builds the flow view, keeps it in a field and
 * registers it with the lifecycle.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorBoundaryMapHistoryFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorBoundaryMapHistoryFlowView screen: the places searched for before.
 */
public class BehaviorBoundaryMapHistoryActivity extends BaseIovActivity {

    private BehaviorBoundaryMapHistoryFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorBoundaryMapHistoryFlowView(this);
        // Added after super.onCreate, so the view sees the lifecycle from creation on.
        getLifecycle().addObserver(mFlowView);
    }
}
