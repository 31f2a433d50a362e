/*
 * Creates a ServiceMapFlowView in onCreate, registers it on the activity lifecycle, and forwards
 * activity results and the back key to it.
 */
package com.ar.melvono.alfaromeo.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.ServiceMapFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts a ServiceMapFlowView, which follows this activity's lifecycle.
 */
public class ServiceMapActivity extends BaseIovActivity {

    private ServiceMapFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new ServiceMapFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super; onCreate has already assigned the field.
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes this activity only if the flow view
        // closes it itself.
        mFlowView.onBackPressed();
    }
}
