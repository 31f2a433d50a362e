/*
 * Hosts the home vehicle screen: it picks a theme by Android version and passes its lifecycle
 * events to a HomeVehicleFlowView.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.uikit.ui.BaseIovTransparentActivity;

public class HomeVehicleActivity extends BaseIovTransparentActivity {
    /**
     * Android calls this two-argument overload only for activities set to persist across reboots,
     * and it adds nothing to the base.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
    private HomeVehicleFlowView homeVehicleFlowView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;//设置状态栏变透明
        super.onCreate(savedInstanceState);
        // Android 8.0 rejects a fixed orientation request from a translucent activity. That
        // version therefore gets the opaque theme and skips the portrait lock.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O) {//8.0系统使用非透明主题
            setTheme(R.style.MyNoTranslucentTheme);
        }else{
            setTheme(R.style.MyTranslucentTheme);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制垂直
        }
        homeVehicleFlowView = new HomeVehicleFlowView(this);
        // Registering the view as a lifecycle observer lets it follow this activity's lifecycle
        // events without further calls from here.
        getLifecycle().addObserver(homeVehicleFlowView);//监听当前activity的生命周期
    }
}
