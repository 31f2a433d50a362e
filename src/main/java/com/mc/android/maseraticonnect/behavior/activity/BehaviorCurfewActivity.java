/*
 * Creates the curfew alert list screen once the activity exists. After that, the activity's
 * lifecycle drives the screen, and no other callback is passed to it.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorCurfewFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the BehaviorCurfewFlowView screen: the list of curfew alerts.
 */
public class BehaviorCurfewActivity extends BaseIovActivity {

    private BehaviorCurfewFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base activity sets
        // itself up.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorCurfewFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
