/*
 * Shows the trip list screen. The activity clears fitsSystemWindows before the base onCreate runs,
 * then attaches a StrokeListFlowView as a lifecycle observer, which inflates the layout, reads the
 * extras and loads the trips.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts StrokeListFlowView: the list of trips for the "din", "vin", "type" (1 day, 2 week,
 * 3 month, 4 all), "startTime" and "endTime" extras.
 */
public class StrokeListActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new StrokeListFlowView(this));
    }
}
