/*
 * Does no screen work itself. The order-detail flow view is created once in onCreate and observes
 * this activity's lifecycle, and it builds and runs the whole screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.OwnOrderDetailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts OwnOrderDetailFlowView (/own/order/detail): a paid or cancelled order.
 */
public class OwnOrderDetailActivity extends BaseIovActivity {

    private OwnOrderDetailFlowView mOwnOrderDetailFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mOwnOrderDetailFlowView = new OwnOrderDetailFlowView(this);
        getLifecycle().addObserver(mOwnOrderDetailFlowView);
    }
}
