/*
 * Creates the speed alert list screen and ties it to the activity's lifecycle. No other callback
 * is passed to the screen.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorSpeedFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorSpeedFlowView screen: the list of speed alerts.
 */
public class BehaviorSpeedActivity extends BaseIovActivity {

    private BehaviorSpeedFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the base activity's own setup already sees it.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorSpeedFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
