/*
 * Creates the valet mode screen and ties it to the activity's lifecycle. No other callback is
 * passed to the screen.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorValetFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorValetFlowView screen: valet mode.
 */
public class BehaviorValetActivity extends BaseIovActivity {

    private BehaviorValetFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorValetFlowView(this);
        // Registered last, after the base setup in super.onCreate has finished.
        getLifecycle().addObserver(mFlowView);
    }
}
