/*
 * Does no screen work itself. The new-phone flow view is created once in onCreate and receives
 * this activity's lifecycle events, and it builds and runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.InputNewPhoneFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts InputNewPhoneFlowView (/input/new/phone): the new phone number.
 */
public class InputNewPhoneActivity extends BaseIovActivity {

    private InputNewPhoneFlowView mInputNewPhoneFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mInputNewPhoneFlowView = new InputNewPhoneFlowView(this);
        getLifecycle().addObserver(mInputNewPhoneFlowView);
    }
}
