/*
 * Runs the screen for confirming the owner's identity details: onCreate builds a
 * BindCertificatesCommitFlowView and registers it for the activity's lifecycle events, and
 * permission grants reported to this activity are passed on to that view.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindCertificatesCommitFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

/**
 * Hosts the owner's identity details read from the documents.
 */
public class BindCertificatesCommitActivity extends BaseIovActivity {

    private BindCertificatesCommitFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindCertificatesCommitFlowView(this);
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        mFlowView.onPermissionGranted(perms);
    }
}
