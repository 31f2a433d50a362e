/*
 * Creates the screen for adding or editing one curfew alert and ties it to the activity's
 * lifecycle. Activity results and permission callbacks are not passed on to it.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorCurfewContentFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorCurfewContentFlowView screen: adding or editing one curfew alert.
 */
public class BehaviorCurfewContentActivity extends BaseIovActivity {

    private BehaviorCurfewContentFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // The flow view is built with this activity and lives as long as the field holds it.
        mFlowView = new BehaviorCurfewContentFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
