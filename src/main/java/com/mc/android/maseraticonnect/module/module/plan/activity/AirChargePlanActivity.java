/*
 * Creates the plan flow view after super.onCreate and registers it as a lifecycle observer, so it
 * follows the activity's lifecycle.
 */
package com.mc.android.maseraticonnect.module.module.plan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.module.module.plan.view.AirChargePlanFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the charging and climate plan screen (route /plan/air/charge).
 */
public class AirChargePlanActivity extends BaseIovActivity {

    private AirChargePlanFlowView flowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        flowView = new AirChargePlanFlowView(this);
        getLifecycle().addObserver(flowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the base handling, whatever its request code, so the
        // flow view must tell its own requests apart.
        flowView.onActivityResult(requestCode, resultCode, data);
    }
}
