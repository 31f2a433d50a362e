/*
 * Hosts EmpowerView: it builds the view on creation and hooks it to this activity's lifecycle. It
 * routes permission results to EasyPermissions and passes each new intent to the view, which
 * requests a fresh authorization code.
 */
package com.mc.android.maseraticonnect.module.module.empower;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.cloud.uikit.ui.BaseIovActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class EmpowerActivity extends BaseIovActivity {

    private EmpowerView empowerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the base class does with it during its setup
        // already sees false.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        empowerView = new EmpowerView(this);
        getLifecycle().addObserver(empowerView);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions gets the results with this activity as receiver, so its permission
        // callbacks fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one. After that, the view
        // re-requests the code.
        setIntent(intent);

        empowerView.onNewIntent(intent);
    }
}
