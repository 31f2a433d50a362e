/*
 * Creates the screen for adding or editing one speed alert and ties it to the activity's
 * lifecycle. Activity results and permission callbacks are not passed to it.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorSpeedContentFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorSpeedContentFlowView screen: adding or editing one speed alert.
 */
public class BehaviorSpeedContentActivity extends BaseIovActivity {

    private BehaviorSpeedContentFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorSpeedContentFlowView(this);
        // Lifecycle events, not direct calls from this class, drive the flow view from here on.
        getLifecycle().addObserver(mFlowView);
    }
}
