/*
 * Creates a DestinationSearchFlowView in onCreate, registers it on the activity lifecycle, and
 * hands it the permission results.
 */
package com.ar.melvono.alfaromeo.map.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.DestinationSearchFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

/**
 * Hosts a DestinationSearchFlowView, which follows this activity's lifecycle.
 */
public class DestinationSearchActivity extends BaseIovActivity {

    private DestinationSearchFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the base activity's onCreate already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new DestinationSearchFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Neither permission callback calls super, so the flow view alone handles granted and
        // denied permissions, with the request code and permission list passed on unchanged.
        mFlowView.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        mFlowView.onPermissionsDenied(requestCode, perms);
    }
}
