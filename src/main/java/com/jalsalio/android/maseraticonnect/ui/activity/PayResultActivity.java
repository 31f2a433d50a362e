/*
 * Screen showing whether an order is paid, reached from the pay page; the flow view it registers
 * does all the work.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalsalio.android.maseraticonnect.mvp.view.impls.PayResultFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Whether an order is paid (extra "BEAN_MALL_ORDER"): hosts PayResultFlowView.
 */
public class PayResultActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // The lifecycle holds the only reference to the view and sends it this activity's events.
        getLifecycle().addObserver(new PayResultFlowView(this));
    }
}
