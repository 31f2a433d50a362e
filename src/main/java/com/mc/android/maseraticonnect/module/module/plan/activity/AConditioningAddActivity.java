/*
 * Creates the add-plan flow view after super.onCreate and registers it as a lifecycle observer. No
 * activity results or permission outcomes are forwarded to it, so it can react only to lifecycle
 * events.
 */
package com.mc.android.maseraticonnect.module.module.plan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.module.module.plan.view.AConditioningAddFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the screen that adds or edits one climate or charge plan (route /plan/a/conditioning/add).
 */
public class AConditioningAddActivity extends BaseIovActivity {

    private AConditioningAddFlowView flowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        flowView = new AConditioningAddFlowView(this);
        getLifecycle().addObserver(flowView);
    }
}
