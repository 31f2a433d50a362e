/*
 * Keeps no reference to the flow view and only registers it as a lifecycle observer, so unlike
 * TabRoActivity it forwards no activity results or back presses.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Host activity of the remote-status screen (TabRoInfoFlowView).
 */
public class TabRoInfoActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new TabRoInfoFlowView(this));
    }
}
