/*
 * Creates the PIN flow view after super.onCreate and registers it as a lifecycle observer. Nothing
 * else is forwarded to it, so it sees lifecycle events only.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.AccountPinFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts AccountPinFlowView (/account/pin): the current PIN, checked by SRP.
 */
public class AccountPinActivity extends BaseIovActivity {

    private AccountPinFlowView mAccountPinFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mAccountPinFlowView = new AccountPinFlowView(this);
        getLifecycle().addObserver(mAccountPinFlowView);
    }
}
