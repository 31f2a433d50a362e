/*
 * Runs the car binding progress screen: it sets fitsSystemWindows before super.onCreate so the
 * base class sees it, then builds a BindCarProgressFlowView around this activity and registers it
 * as a lifecycle observer, leaving the screen's work to that view.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindCarProgressFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the steps of binding a car and how far they have gone.
 */
public class BindCarProgressActivity extends BaseIovActivity {

    private BindCarProgressFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindCarProgressFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
