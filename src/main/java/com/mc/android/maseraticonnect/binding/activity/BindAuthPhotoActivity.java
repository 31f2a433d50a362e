/*
 * Creates the in-app camera screen for the registration photo and ties it to the activity's
 * lifecycle. Nothing else is passed to the screen.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindAuthPhotoFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the in-app camera that photographs the registration for the VIN.
 */
public class BindAuthPhotoActivity extends BaseIovActivity {

    private BindAuthPhotoFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Unlike the template video activity, this screen turns the system-window fit off, and
        // does so before the base setup runs.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindAuthPhotoFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
