/*
 * Holds no logic of its own. The backup-phone entry flow view is created in onCreate and observes
 * this activity's lifecycle, and it builds and runs the whole screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.InputSparePhoneFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts InputSparePhoneFlowView (/input/spare/phone): a new backup phone number.
 */
public class InputSparePhoneActivity extends BaseIovActivity {

    private InputSparePhoneFlowView mInputSparePhoneFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mInputSparePhoneFlowView = new InputSparePhoneFlowView(this);
        getLifecycle().addObserver(mInputSparePhoneFlowView);
    }
}
