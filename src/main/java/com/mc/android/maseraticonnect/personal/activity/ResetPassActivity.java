/*
 * Does no screen work itself. The new-password flow view is created once in onCreate and observes
 * this activity's lifecycle, and it runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.ResetPassFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts ResetPassFlowView (/reset/pass): a new password.
 */
public class ResetPassActivity extends BaseIovActivity {

    private ResetPassFlowView mResetPassFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mResetPassFlowView = new ResetPassFlowView(this);
        getLifecycle().addObserver(mResetPassFlowView);
    }
}
