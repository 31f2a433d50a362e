/*
 * Creates the about flow view, registers it for lifecycle events, and hands it activity results
 * and runtime-permission outcomes.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.AboutFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

/**
 * Hosts AboutFlowView (/about): version and update, legal documents, filing link.
 */
public class AboutActivity extends BaseIovActivity {

    private AboutFlowView mAboutFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mAboutFlowView = new AboutFlowView(this);
        getLifecycle().addObserver(mAboutFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling, for every request code, so the flow view must pick
        // out its own.
        mAboutFlowView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so only the flow view reacts to a grant; it receives the request code
     * to tell which request it was.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        mAboutFlowView.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Also skips super, so a denial is handled only by the flow view.
        mAboutFlowView.onPermissionsDenied(requestCode, perms);
    }
}
