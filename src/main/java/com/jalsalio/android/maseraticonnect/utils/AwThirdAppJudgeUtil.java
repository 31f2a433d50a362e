/*
 * Checks by package name whether WeChat is installed on the device.
 */
package com.jalsalio.android.maseraticonnect.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Tells whether other apps the mall hands over to are installed.
 */
public class AwThirdAppJudgeUtil {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * True when WeChat, the only way to pay an order, is installed.
     */
    public static boolean isWeixinInstall(Activity activity) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup succeeds matters.
            activity.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The package manager throws this when no installed package has that name.
            return false;
        }
    }
}
