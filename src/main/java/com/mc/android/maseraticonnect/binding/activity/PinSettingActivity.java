/*
 * Runs the screen for setting the first PIN: fitsSystemWindows is set before super.onCreate, then
 * a PinSettingFlowView is created and registered to receive the activity's lifecycle events.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.PinSettingFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the setting of the first PIN.
 */
public class PinSettingActivity extends BaseIovActivity {

    private PinSettingFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new PinSettingFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
