/*
 * Shows a single trip through TrackListView, registered as a lifecycle observer so it follows the
 * activity's lifecycle events. The activity forwards activity results and permission answers to
 * it, because those arrive only at the activity. No setContentView call is made here.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts TrackListView: one trip on the map, for the "tripId" and "din" extras.
 */
public class StrokeActivity extends BaseIovActivity {

    private TrackListView flowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any activity result or permission answer can be forwarded to
        // it below.
        flowView = new TrackListView(this);
        getLifecycle().addObserver(flowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flowView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        flowView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
