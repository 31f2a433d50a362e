/*
 * Form screen for asking for an order's invoice; the activity only prepares the window and hands
 * the rest to the flow view it registers.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallInvoiceInputFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Asking for an order's invoice (extra "BEAN_MALL_ORDER"): hosts MallInvoiceInputFlowView.
 */
public class MallInvoiceInputActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // No field keeps the view; the lifecycle holds it and sends it this activity's events from
        // creation on.
        getLifecycle().addObserver(new MallInvoiceInputFlowView(this));
    }
}
