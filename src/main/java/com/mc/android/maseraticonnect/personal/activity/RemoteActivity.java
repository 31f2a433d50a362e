/*
 * Holds no logic of its own. It creates the remote-operations flow view in onCreate and registers
 * it as a lifecycle observer, and that view runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.RemoteFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts RemoteFlowView (/remote/list): the remote operations of a car.
 */
public class RemoteActivity extends BaseIovActivity {

    private RemoteFlowView mRemoteFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base onCreate already reads false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mRemoteFlowView = new RemoteFlowView(this);
        getLifecycle().addObserver(mRemoteFlowView);
    }
}
