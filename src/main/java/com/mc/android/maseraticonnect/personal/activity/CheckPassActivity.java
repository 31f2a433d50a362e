/*
 * Does no screen work itself. It creates the password-check flow view once and registers it as a
 * lifecycle observer, and the view does everything from there.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.CheckPassFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts CheckPassFlowView (/check/pass): the password check before a sensitive change.
 */
public class CheckPassActivity extends BaseIovActivity {

    private CheckPassFlowView mCheckPassFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mCheckPassFlowView = new CheckPassFlowView(this);
        getLifecycle().addObserver(mCheckPassFlowView);
    }
}
