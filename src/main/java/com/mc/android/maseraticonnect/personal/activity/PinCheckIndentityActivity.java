/*
 * Holds no logic of its own. The PIN identity-check flow view is created in onCreate and observes
 * this activity's lifecycle, and it builds and runs the whole screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.PinCheckIndentityFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts PinCheckIndentityFlowView (/pin/check/identity/number): the ID card check before a PIN reset.
 */
public class PinCheckIndentityActivity extends BaseIovActivity {

    private PinCheckIndentityFlowView mPinCheckIndentityFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mPinCheckIndentityFlowView = new PinCheckIndentityFlowView(this);
        getLifecycle().addObserver(mPinCheckIndentityFlowView);
    }
}
