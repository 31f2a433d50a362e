/*
 * Does no screen work itself. It creates the PIN flow view once in onCreate and registers it for
 * this activity's lifecycle events, and the view builds and runs the screen from those events.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.AccountSettingPinFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts AccountSettingPinFlowView (/account/setting/pin): a new PIN, typed twice.
 */
public class AccountSettingPinActivity extends BaseIovActivity {

    private AccountSettingPinFlowView mAccountSettingPinFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mAccountSettingPinFlowView = new AccountSettingPinFlowView(this);
        getLifecycle().addObserver(mAccountSettingPinFlowView);
    }
}
