/*
 * Holds no logic of its own. The e-mail flow view is created in onCreate and receives this
 * activity's lifecycle events, and it builds and runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.SettingEmailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts SettingEmailFlowView (/setting/email): a new e-mail address.
 */
public class SettingEmailActivity extends BaseIovActivity {

    private SettingEmailFlowView mSettingEmailFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mSettingEmailFlowView = new SettingEmailFlowView(this);
        getLifecycle().addObserver(mSettingEmailFlowView);
    }
}
