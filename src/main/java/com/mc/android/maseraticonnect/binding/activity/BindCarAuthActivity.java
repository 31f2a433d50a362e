/*
 * Creates the bind-a-car form and ties it to the activity's lifecycle. It also passes activity
 * results and the granted or denied permission callbacks to the form, so pickers and permission
 * prompts started from the form report back to it.
 */
package com.mc.android.maseraticonnect.binding.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.binding.view.impl.BindCarAuthFlowView;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

/**
 * Hosts the bind-a-car form (nickname, VIN, plate, dealer store).
 */
public class BindCarAuthActivity extends BaseIovActivity {

    private BindCarAuthFlowView mFlowView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mFlowView = new BindCarAuthFlowView(this);
        // mFlowView is set here, before any result or permission callback can arrive.
        getLifecycle().addObserver(mFlowView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, so the base activity handles the result first.
        mFlowView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // super is not called, so only the flow view acts on the granted permissions.
        mFlowView.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // As with granted permissions, only the flow view acts here. A denial still reaches it
        // with the same request code.
        mFlowView.onPermissionsDenied(requestCode, perms);
    }
}
