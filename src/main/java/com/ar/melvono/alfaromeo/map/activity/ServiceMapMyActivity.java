/*
 * Creates a ServiceMapMyFlowView in onCreate, registers it on the activity lifecycle, and forwards
 * each activity result to it.
 */
package com.ar.melvono.alfaromeo.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.ServiceMapMyFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts a ServiceMapMyFlowView, which follows this activity's lifecycle.
 */
public class ServiceMapMyActivity extends BaseIovActivity {

    private ServiceMapMyFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate runs.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new ServiceMapMyFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super; onCreate has already assigned the field.
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }
}
