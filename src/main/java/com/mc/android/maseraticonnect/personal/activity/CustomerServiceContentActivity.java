/*
 * Does no screen work itself. It creates the service-line flow view once in onCreate and registers
 * it for this activity's lifecycle events, and the view builds the screen and handles the call
 * button.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.CustomerServiceContentFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts CustomerServiceContentFlowView (/CustomerService/Content): one service line and its call button.
 */
public class CustomerServiceContentActivity extends BaseIovActivity {

    private CustomerServiceContentFlowView mCustomerServiceContentFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mCustomerServiceContentFlowView = new CustomerServiceContentFlowView(this);
        getLifecycle().addObserver(mCustomerServiceContentFlowView);
    }
}
