/*
 * Holds no logic of its own. It creates the invoice-details flow view in onCreate and registers it
 * for lifecycle events, and the view runs the form.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.InputInvoiceFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts InputInvoiceFlowView (/input/invoice): the invoice details to send.
 */
public class InputInvoiceActivity extends BaseIovActivity {

    private InputInvoiceFlowView mInputInvoiceFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mInputInvoiceFlowView = new InputInvoiceFlowView(this);
        getLifecycle().addObserver(mInputInvoiceFlowView);
    }
}
