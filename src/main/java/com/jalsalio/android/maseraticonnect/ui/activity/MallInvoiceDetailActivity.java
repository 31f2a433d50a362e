/*
 * Screen showing an order's invoice; the activity only prepares the window and hands the rest to
 * the flow view it registers.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.MallInvoiceDetailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * An order's invoice (extra "BEAN_MALL_ORDER"): hosts MallInvoiceDetailFlowView.
 */
public class MallInvoiceDetailActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // No field keeps the view; the lifecycle holds it and sends it this activity's events from
        // creation on.
        getLifecycle().addObserver(new MallInvoiceDetailFlowView(this));
    }
}
