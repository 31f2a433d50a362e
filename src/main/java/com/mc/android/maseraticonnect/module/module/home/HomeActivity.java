/*
 * Hosts the home screen by creating a HomeFlowView, attaching it as a lifecycle observer, and
 * forwarding activity results and permission callbacks to it. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, and asks the view to refresh charge
 * data when the string event REFRESH_CHARGE is posted. Runtime permission results go through
 * EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied here.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseIovActivity implements EasyPermissions.PermissionCallbacks{
    private HomeFlowView mHomeFlowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class
        // runs its own onCreate.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        mHomeFlowView = new HomeFlowView(this);
        // As an observer, the view receives this activity's lifecycle events without further
        // forwarding.
        getLifecycle().addObserver(mHomeFlowView);
        // Registration comes after mHomeFlowView is assigned, because refreshByBus dereferences it
        // as soon as an event can arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshByBus(String from) {
        // Any other posted string is ignored.
        if("REFRESH_CHARGE".equals(from)) {
            mHomeFlowView.refreshCharge();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHomeFlowView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Both permission callbacks only delegate; the view decides what each requestCode means.
        mHomeFlowView.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        mHomeFlowView.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
