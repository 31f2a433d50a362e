/*
 * Runs the SIM initialisation screen: fitsSystemWindows is set before super.onCreate, then a
 * VehiceEnvironmentInitFlowView is created for this activity and registered so it receives the
 * activity's lifecycle events.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.VehiceEnvironmentInitFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the initialisation of the car's SIM.
 */
public class VehiceEnvironmentInitActivity extends BaseIovActivity {

    private VehiceEnvironmentInitFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new VehiceEnvironmentInitFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
