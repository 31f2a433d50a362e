/*
 * Holds no logic of its own. The identity-check flow view is created in onCreate and observes this
 * activity's lifecycle, and it builds and runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.CheckIndentityFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts CheckIndentityFlowView (/check/identity/number): the ID card check before a phone change.
 */
public class CheckIndentityActivity extends BaseIovActivity {

    private CheckIndentityFlowView mCheckIndentityFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // Built only after super.onCreate has returned, so the base setup is done before the view
        // gets this activity.
        mCheckIndentityFlowView = new CheckIndentityFlowView(this);
        getLifecycle().addObserver(mCheckIndentityFlowView);
    }
}
