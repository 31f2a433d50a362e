/*
 * Does no screen work itself. The backup-phone flow view is created once in onCreate and receives
 * this activity's lifecycle events, and it builds and runs the whole screen from them.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.AccountSparePhoneFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts AccountSparePhoneFlowView (/account/spare/phone): the backup phone number.
 */
public class AccountSparePhoneActivity extends BaseIovActivity {

    private AccountSparePhoneFlowView mAccountSparePhoneFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mAccountSparePhoneFlowView = new AccountSparePhoneFlowView(this);
        getLifecycle().addObserver(mAccountSparePhoneFlowView);
    }
}
