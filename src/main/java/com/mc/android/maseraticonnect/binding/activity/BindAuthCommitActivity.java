/*
 * Creates the pre-submission check screen and ties it to the activity's lifecycle. Nothing else is
 * passed to the screen.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindAuthCommitFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the check of the car details before the binding is submitted.
 */
public class BindAuthCommitActivity extends BaseIovActivity {

    private BindAuthCommitFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        // The flag is already set when the base activity's onCreate runs, because the assignment
        // comes first.
        super.onCreate(savedInstanceState);
        mFlowView = new BindAuthCommitFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
