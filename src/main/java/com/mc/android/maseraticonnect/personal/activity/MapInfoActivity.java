/*
 * Holds no logic of its own. It creates the map-information flow view in onCreate and registers it
 * as a lifecycle observer, and that view runs the screen.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.MapInfoFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts MapInfoFlowView (/mapinfo): the map data information.
 */
public class MapInfoActivity extends BaseIovActivity {

    private MapInfoFlowView mMapInfoFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mMapInfoFlowView = new MapInfoFlowView(this);
        getLifecycle().addObserver(mMapInfoFlowView);
    }
}
