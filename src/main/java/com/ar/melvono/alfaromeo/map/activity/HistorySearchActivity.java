/*
 * Creates a HistorySearchFlowView in onCreate and registers it on the activity lifecycle; activity
 * results and permission results are not forwarded.
 */
package com.ar.melvono.alfaromeo.map.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.HistorySearchFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts a HistorySearchFlowView, which follows this activity's lifecycle.
 */
public class HistorySearchActivity extends BaseIovActivity {

    private HistorySearchFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the base activity's onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new HistorySearchFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
