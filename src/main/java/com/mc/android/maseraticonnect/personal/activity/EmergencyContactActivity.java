/*
 * Holds no logic of its own. The emergency-contact flow view is created in onCreate and observes
 * this activity's lifecycle, and it builds and runs the whole screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.EmergencyContactFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts EmergencyContactFlowView (/emergency/contact): the emergency contact name or phone.
 */
public class EmergencyContactActivity extends BaseIovActivity {

    private EmergencyContactFlowView mEmergencyContactFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mEmergencyContactFlowView = new EmergencyContactFlowView(this);
        getLifecycle().addObserver(mEmergencyContactFlowView);
    }
}
