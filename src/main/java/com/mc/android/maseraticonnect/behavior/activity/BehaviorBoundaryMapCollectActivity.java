/*
 * Screen of saved places: the activity builds the flow view, keeps it in a field and registers it
 * with the lifecycle, which drives it from there.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorBoundaryMapCollectFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorBoundaryMapCollectFlowView screen: the saved places.
 */
public class BehaviorBoundaryMapCollectActivity extends BaseIovActivity {

    private BehaviorBoundaryMapCollectFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorBoundaryMapCollectFlowView(this);
        // Added after super.onCreate, so the view sees the lifecycle from creation on.
        getLifecycle().addObserver(mFlowView);
    }
}
