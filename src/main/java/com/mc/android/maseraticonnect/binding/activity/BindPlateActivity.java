/*
 * Runs the plate number screen: onCreate sets fitsSystemWindows before super.onCreate, then builds
 * a BindPlateFlowView and registers it as an observer of the activity's lifecycle.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindPlateFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the plate number entry.
 */
public class BindPlateActivity extends BaseIovActivity {

    private BindPlateFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindPlateFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
