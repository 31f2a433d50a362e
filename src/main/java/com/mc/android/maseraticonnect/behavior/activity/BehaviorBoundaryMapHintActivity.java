/*
 * Help screen on drawing a geo-fence: the activity builds the flow view, keeps it in a field and
 * registers it with the lifecycle.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorBoundaryMapHintFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorBoundaryMapHintFlowView screen: the help on drawing a geo-fence.
 */
public class BehaviorBoundaryMapHintActivity extends BaseIovActivity {

    private BehaviorBoundaryMapHintFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorBoundaryMapHintFlowView(this);
        // Added after super.onCreate, so the view sees the lifecycle from creation on.
        getLifecycle().addObserver(mFlowView);
    }
}
