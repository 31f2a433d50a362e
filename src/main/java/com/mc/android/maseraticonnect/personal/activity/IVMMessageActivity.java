/*
 * Hosts the in-vehicle message flow view as a lifecycle observer. It also passes the view the
 * outcome of runtime permission requests, which only an activity or fragment receives.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.personal.view.impl.IVMMessageFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Hosts IVMMessageFlowView (/message/ivm): an in-vehicle message.
 */
public class IVMMessageActivity extends BaseIovActivity {

    private IVMMessageFlowView mIVMMessageFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mIVMMessageFlowView = new IVMMessageFlowView(this);
        getLifecycle().addObserver(mIVMMessageFlowView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the base handling, so the view can act on a grant or a refusal. Without
        // this call the view would never learn the outcome.
        mIVMMessageFlowView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
