/*
 * Creates a ServiceCityFlowView in onCreate and registers it on the activity lifecycle; no results
 * or permissions are forwarded.
 */
package com.ar.melvono.alfaromeo.map.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.ServiceCityFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts a ServiceCityFlowView, which follows this activity's lifecycle.
 */
public class ServiceCityActivity extends BaseIovActivity {

    private ServiceCityFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the base activity's onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new ServiceCityFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
