/*
 * Creates the e-mail flow view after super.onCreate and registers it as a lifecycle observer. No
 * results or permission outcomes are forwarded, so it sees lifecycle events only.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.AccountEmailFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts AccountEmailFlowView (/account/email): the e-mail address.
 */
public class AccountEmailActivity extends BaseIovActivity {

    private AccountEmailFlowView mAccountEmailFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mAccountEmailFlowView = new AccountEmailFlowView(this);
        getLifecycle().addObserver(mAccountEmailFlowView);
    }
}
