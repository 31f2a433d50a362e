/*
 * Screen for drawing a geo-fence on the map; the activity hands lifecycle events, activity results
 * and permission answers to its flow view, denials included.
 */
package com.mc.android.maseraticonnect.behavior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.behavior.view.impl.BehaviorBoundaryMapFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts the BehaviorBoundaryMapFlowView screen: drawing a geo-fence on the map.
 */
public class BehaviorBoundaryMapActivity extends BaseIovActivity {

    private BehaviorBoundaryMapFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BehaviorBoundaryMapFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, whatever the requestCode.
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flow view asks for location itself and carries the @AfterPermissionGranted method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls each receiver's callbacks and runs an @AfterPermissionGranted
        // method once every permission of its request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this, mFlowView);
    }

    /**
     * Overrides the activity's own denied callback and sends the denial on to the view, so the
     * view handles both grant and denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // requestCode passes through unchanged, so the view can tell its requests apart.
        mFlowView.onPermissionsDenied(requestCode, perms);
    }
}
