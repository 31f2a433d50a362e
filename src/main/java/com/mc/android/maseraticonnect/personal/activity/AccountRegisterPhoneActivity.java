/*
 * Creates the phone-number flow view after super.onCreate and registers it as a lifecycle
 * observer. No activity results or permission outcomes are passed on, so it sees lifecycle events
 * only.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.AccountRegisterPhoneFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts AccountRegisterPhoneFlowView (/account/register/phone): the registered phone number.
 */
public class AccountRegisterPhoneActivity extends BaseIovActivity {

    private AccountRegisterPhoneFlowView mAccountRegisterPhoneFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mAccountRegisterPhoneFlowView = new AccountRegisterPhoneFlowView(this);
        getLifecycle().addObserver(mAccountRegisterPhoneFlowView);
    }
}
