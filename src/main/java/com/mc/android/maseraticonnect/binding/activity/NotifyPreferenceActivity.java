/*
 * Runs the notification preference screen: onCreate sets fitsSystemWindows before super.onCreate,
 * then creates a NotifyPreferenceFlowView and registers it as a lifecycle observer so it follows
 * the activity.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.NotifyPreferenceFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the notification channels of a car.
 */
public class NotifyPreferenceActivity extends BaseIovActivity {

    private NotifyPreferenceFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new NotifyPreferenceFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }
}
