/*
 * Hosts a flow view that does the work of this screen. The activity creates the view, attaches it
 * to its lifecycle, and passes new intents, activity results and all four EasyPermissions
 * callbacks to it unchanged. When the activity is recreated from saved state, it also starts the
 * "/main" route in a fresh task. A broadcast receiver for the "finish_activity" action closes the
 * activity, and onDestroy unregisters that receiver.
 */
package com.ar.melvono.alfaromeo.map.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ar.melvono.alfaromeo.map.view.impl.VehiclePersonFlowView;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VehiclePersonActivity extends BaseIovActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private VehiclePersonFlowView mFindCarFlowView;
    private BroadcastReceiver mFinishReceiver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);

        // A non-null bundle means the system is recreating this activity. The new-task and
        // clear-task flags start the main route and clear the existing back stack, but the setup
        // below still runs.
        if(savedInstanceState != null){
            Intent intent = Router.fromPath("/main");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        mFindCarFlowView = new VehiclePersonFlowView(this);
        // As a lifecycle observer, the flow view gets this activity's lifecycle events directly,
        // so the activity does not forward them itself.
        getLifecycle().addObserver(mFindCarFlowView);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_activity");
        // The receiver is kept in a field so that onDestroy unregisters this same instance. Any
        // broadcast carrying this action finishes the activity.
        registerReceiver(mFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        }, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mFinishReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the flow view handles
        // it.
        setIntent(intent);
        mFindCarFlowView.onNewIntent(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Each of the four permission callbacks passes its request code and permission list to the
        // flow view without change.
        mFindCarFlowView.onPermissionsGranted(requestCode,perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        mFindCarFlowView.onPermissionsDenied(requestCode,perms);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        mFindCarFlowView.onRationaleAccepted(requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        mFindCarFlowView.onRationaleDenied(requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the flow view receives the same request
        // code, result code and data.
        mFindCarFlowView.onActivityResult(requestCode,resultCode,data);
    }
}
