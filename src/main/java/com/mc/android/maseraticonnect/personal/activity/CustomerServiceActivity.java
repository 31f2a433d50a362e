/*
 * Holds no logic of its own. The customer-service flow view is created in onCreate and observes
 * this activity's lifecycle, and it builds and runs the screen from those events.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.CustomerServiceFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts CustomerServiceFlowView (/CustomerService): the customer-service lines.
 */
public class CustomerServiceActivity extends BaseIovActivity {

    private CustomerServiceFlowView mCustomerServiceFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mCustomerServiceFlowView = new CustomerServiceFlowView(this);
        getLifecycle().addObserver(mCustomerServiceFlowView);
    }
}
