/*
 * Creates an EVRouterView in onCreate, registers it on the activity lifecycle, and forwards new
 * intents, activity results and permission results to it.
 */
package com.ar.melvono.alfaromeo.map.ev;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.EVRouterView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

/**
 * Hosts the EVRouterView, which follows this activity's lifecycle.
 */
public class EVRouterActivity extends BaseIovActivity {

    private EVRouterView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new EVRouterView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The view's onNewIntent takes no argument, so the new intent is reachable only through
        // getIntent, which setIntent updates here first.
        setIntent(intent);
        mFlowView.onNewIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super; onCreate has already assigned the field.
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        mFlowView.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        mFlowView.onPermissionsDenied(requestCode, perms);
    }
}
