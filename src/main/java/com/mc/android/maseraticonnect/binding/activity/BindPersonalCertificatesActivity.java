/*
 * Runs the screen for photographing the owner's identity document, through a
 * BindPersonalCertificatesFlowView created in onCreate and registered as a lifecycle observer.
 * Activity results, raw permission results and EasyPermissions' granted and denied lists are all
 * forwarded to that view, which cannot receive them itself. The forwarding methods depend on
 * onCreate having set mFlowView before any of these callbacks arrive.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindPersonalCertificatesFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts the photos of the owner's identity document.
 */
public class BindPersonalCertificatesActivity extends BaseIovActivity {

    private BindPersonalCertificatesFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindPersonalCertificatesFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; the flow view then gets the same request code,
        // result code and intent unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flow view receives the results too: its @AfterPermissionGranted method runs once all are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this, mFlowView);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The request code is passed along so the view can match the grant to its own request;
        // denials are forwarded in the same way.
        mFlowView.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        mFlowView.onPermissionsDenied(requestCode, perms);
    }
}
