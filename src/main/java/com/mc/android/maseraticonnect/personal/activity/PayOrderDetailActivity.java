/*
 * Creates the order flow view and registers it for this activity's lifecycle. It also forwards the
 * results of screens started for a result, which reach the activity and not the view.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.PayOrderDetailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts PayOrderDetailFlowView (/pay/order/detail): the order to pay and its invoice choice.
 */
public class PayOrderDetailActivity extends BaseIovActivity {

    private PayOrderDetailFlowView mPayOrderDetailFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mPayOrderDetailFlowView = new PayOrderDetailFlowView(this);
        getLifecycle().addObserver(mPayOrderDetailFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on unchanged after the base handling, request code included, so the view can tell
        // its own requests apart. data may be null.
        mPayOrderDetailFlowView.onActivityResult(requestCode, resultCode, data);
    }
}
