/*
 * Runs the activation screen through a VehicleActiveFlowView that is created in onCreate and
 * registered as a lifecycle observer; Back first notifies that view, then continues with the base
 * handling.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.VehicleActiveFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the activation of the car's connected services.
 */
public class VehicleActiveActivity extends BaseIovActivity {

    private VehicleActiveFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new VehicleActiveFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    public void onBackPressed() {
        // The view's onClickBack always runs before the base class's Back handling, so the view
        // sees Back while the activity is still showing.
        mFlowView.onClickBack();
        super.onBackPressed();
    }
}
