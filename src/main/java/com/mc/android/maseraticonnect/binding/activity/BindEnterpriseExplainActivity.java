/*
 * Runs the screen showing the example enterprise documents: onCreate sets fitsSystemWindows before
 * super.onCreate, then creates a BindEnterpriseExplainFlowView and registers it as a lifecycle
 * observer so it follows the activity's lifecycle.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindEnterpriseExplainFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the example of the enterprise documents.
 */
public class BindEnterpriseExplainActivity extends BaseIovActivity {

    private BindEnterpriseExplainFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindEnterpriseExplainFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
