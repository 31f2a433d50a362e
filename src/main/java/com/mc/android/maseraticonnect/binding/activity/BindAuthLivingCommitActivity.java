/*
 * Creates the live video screen and ties it to the activity's lifecycle. Activity results and
 * permission callbacks are not passed to it.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindAuthLivingCommitFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the owner's live video.
 */
public class BindAuthLivingCommitActivity extends BaseIovActivity {

    private BindAuthLivingCommitFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindAuthLivingCommitFlowView(this);
        // From here on the lifecycle events, not direct calls, drive the video screen.
        getLifecycle().addObserver(mFlowView);
    }
}
