/*
 * Creates the nickname entry screen and ties it to the activity's lifecycle. No other callback is
 * passed to it.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindCarNicknameFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts the car's nickname entry.
 */
public class BindCarNicknameActivity extends BaseIovActivity {

    private BindCarNicknameFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindCarNicknameFlowView(this);
        // Lifecycle events, not direct calls, drive the screen once it is registered.
        getLifecycle().addObserver(mFlowView);
    }
}
