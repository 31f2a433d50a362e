/*
 * Shows one health item's detail by creating a ConditionHealthFlowView for this activity and
 * registering it as a lifecycle observer, with fitsSystemWindows cleared first.
 */
package com.ar.melvono.alfaromeo.condition.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.condition.view.impl.ConditionHealthFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * "/condition/health": one health item's detail, from the "detail_bean" extra.
 */
public class ConditionHealthActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // Only the lifecycle registry holds the flow view; no field here keeps it.
        ConditionHealthFlowView flowView = new ConditionHealthFlowView(this);
        getLifecycle().addObserver(flowView);
    }
}
