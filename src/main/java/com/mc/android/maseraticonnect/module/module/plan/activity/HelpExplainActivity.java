/*
 * Creates the help flow view after super.onCreate and registers it as a lifecycle observer.
 * Nothing else is forwarded, so the flow view sees lifecycle events only.
 */
package com.mc.android.maseraticonnect.module.module.plan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.module.module.plan.view.HelpExplainFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the charging and climate help pages (route /plan/help/explain).
 */
public class HelpExplainActivity extends BaseIovActivity {

    private HelpExplainFlowView flowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        flowView = new HelpExplainFlowView(this);
        getLifecycle().addObserver(flowView);
    }
}
