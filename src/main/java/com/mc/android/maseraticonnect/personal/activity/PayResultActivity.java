/*
 * Does no screen work itself. The payment-result flow view is created once in onCreate and
 * observes this activity's lifecycle, and it runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.PayResultFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts PayResultFlowView (/pay/result): the result of a payment.
 */
public class PayResultActivity extends BaseIovActivity {

    private PayResultFlowView mPayResultFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mPayResultFlowView = new PayResultFlowView(this);
        getLifecycle().addObserver(mPayResultFlowView);
    }
}
