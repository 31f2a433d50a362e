/*
 * Checks whether the app may draw overlay windows, using one of two probes. hasFloatingPermission
 * always uses an AppOpsManager query. hasFloatingPermissionOnActivityResult uses a probe that
 * really adds an overlay view, but only on API 26, and uses the AppOps query on every other level.
 * Both probes catch every exception and return false, so false can mean either that permission is
 * denied or that the check itself failed.
 */
package com.tencent.cloud.uikit.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限检查工具，因各个版本检查方式不一，所以行为方式可能不一致。
 *
 */
public class FlowWindowPermissionUtils {

    /**
     * 未获得悬浮窗权限时请直接调用此函数，在Activity的onActivityResult函数中需要重新检查权限是否获得时，请调用{@link #hasFloatingPermissionOnActivityResult(Context)}
     *
     * @param cxt Context.
     * @return true if have the floating permission, otherwise false;
     * @see #hasFloatingPermissionOnActivityResult(Context)
     */
    public static boolean hasFloatingPermission(Context cxt) {
        // Uses the AppOps path whatever the SDK level; below KitKat it always returns false.
        return hasPermissionBelowMarshmallow(cxt);
    }

    /**
     * 未获得悬浮窗权限时跳转系统设置界面获取权限，在Activity的onActivityResult中请调用此函数而不是{@link #hasFloatingPermission(Context)}函数。
     *
     * @param cxt Context.
     * @return true if have the floating permission, otherwise false;
     */
    public static boolean hasFloatingPermissionOnActivityResult(Context cxt) {
        // Only SDK exactly 26 takes the view-adding probe; 25 and 27 or later go through the
        // AppOps query.
        if (Build.VERSION.SDK_INT == 26) {
            return hasPermissionForO(cxt);
        }
        return hasPermissionBelowMarshmallow(cxt);
    }

    /**
     * 通过AppOpsManager检查悬浮窗权限。
     *
     * @param cxt Context.
     * @return true if have the floating permission, otherwise false.
     */
    private static boolean hasPermissionBelowMarshmallow(Context cxt) {
        //安卓4.4及以上可用反射AppOpsManager的checkOp函数检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // checkOp with an int op code is looked up by reflection, so a missing method or a
            // changed signature ends in the catch and gives false.
            try {
                final int OP_SYSTEM_ALERT_WINDOW = 24;
                AppOpsManager manager = (AppOpsManager) cxt.getSystemService(Context.APP_OPS_SERVICE);
                Method m = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
                // Outside an incoming binder call, getCallingUid returns this process's own uid,
                // so the op is checked for the app itself.
                int callingUid = Binder.getCallingUid();
                Object ret = m.invoke(manager, OP_SYSTEM_ALERT_WINDOW, callingUid, cxt.getApplicationContext().getPackageName());
                // Only MODE_ALLOWED counts as granted; every other mode gives false.
                boolean hasOp = (Integer) ret == AppOpsManager.MODE_ALLOWED;
                return hasOp;
            } catch (Exception ignored) {

            }
        }

        return false;
    }

    /**
     * 通过尝试添加一个悬浮窗视图来检测悬浮窗权限。
     *
     * @param cxt Context.
     * @return true if have the floating permission, otherwise false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean hasPermissionForO(Context cxt) {
        try {
            WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return false;
            }
            View viewToAdd = new View(cxt);
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            // A zero-size transparent window that takes neither focus nor touches, typed as an
            // application overlay on 26 or later and a system alert otherwise, so the probe is
            // invisible to the user.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, flags, PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            // Adding an overlay window throws when the permission is missing; the catch turns that
            // into false.
            wm.addView(viewToAdd, params);
            // Removed right away so the probe leaves no window behind.
            wm.removeView(viewToAdd);
            return true;
        } catch (Exception ignored) {

        }
        return false;
    }
}
