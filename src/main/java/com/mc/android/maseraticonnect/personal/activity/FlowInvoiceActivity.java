/*
 * Does no screen work itself. The invoice flow view is created once in onCreate and receives this
 * activity's lifecycle events, and it builds and runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.FlowInvoiceFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts FlowInvoiceFlowView (/flow/invoice): the invoice of an order.
 */
public class FlowInvoiceActivity extends BaseIovActivity {

    private FlowInvoiceFlowView mFlowInvoiceFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowInvoiceFlowView = new FlowInvoiceFlowView(this);
        getLifecycle().addObserver(mFlowInvoiceFlowView);
    }
}
