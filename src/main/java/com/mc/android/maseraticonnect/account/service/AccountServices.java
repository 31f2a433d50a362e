package com.mc.android.maseraticonnect.account.service;

import android.app.Application;
import android.content.Context;

/**
 * Account 模块的存取数据工具类
 */
public final class AccountServices {
    private static final String TAG = "AccountServices";

    /**
     * Holds the application context rather than an Activity, so keeping it static does not retain
     * a screen; it stays null until init is called.
     */
    private static Context sContext;

    public static Context getContext(){
        return sContext;
    }

    /**
     * 初始化方法
     * @param application 应用实例
     */
    public static void init(Application application) {
        // Call once at startup; before that getContext returns null and startLoginActivity falls
        // back to doing nothing.
        sContext = application.getApplicationContext();
        // The login manager restores the login state and listens for session loss from the start.
        LoginManager.getInstance();
    }

}
