/*
 * First registration step, phone number and SMS code; the activity prepares the window and
 * registers the flow view that shows and drives it.
 */
package com.mc.android.maseraticonnect.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.account.view.impl.RegisterPhoneFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Registration, phone and SMS code ("/register/phone"): hosts RegisterPhoneFlowView,
 * which does all the work through lifecycle callbacks.
 */
public class RegisterPhoneActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must be set before super.onCreate, which reads it while building the window.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the view receives this activity's lifecycle events
        // from creation on.
        getLifecycle().addObserver(new RegisterPhoneFlowView(this));
    }
}
