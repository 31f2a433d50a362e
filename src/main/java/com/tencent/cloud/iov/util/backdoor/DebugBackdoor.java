/*
 * Holds process-wide debug state in static fields: a debug flag stored under the key debug_mode,
 * and an in-memory server authority. The open, close and selector listeners read and change this
 * state.
 */
package com.tencent.cloud.iov.util.backdoor;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.util.backdoor.authority.AuthorityEnum;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

/**
 * 调试模式<br>
 * 保存调试状态、设置调试后门。<br>
 */
public class DebugBackdoor {
    private static final String DEBUG_MODE = "debug_mode";
    /**
     * Read from storage once, when the class is initialized; after that only this field is read,
     * and setDebugMode keeps it in step with storage.
     */
    private static boolean sIsDebugMode;
    /**
     * Never stored, so it is null again in each new process until setAuthority runs; the selector
     * then treats null as DEFAULT_AUTHORITY.
     */
    private static AuthorityEnum sAuthority;
    public static final AuthorityEnum DEFAULT_AUTHORITY = AuthorityEnum.TEST;

    static {
        sIsDebugMode = TXSharedPreferencesUtils.getBoolean(DEBUG_MODE);
    }

    /**
     * 是否为调试模式
     *
     * @return true - 是调试模式
     */
    public static boolean isDebugMode() {
        return sIsDebugMode;
    }

    /**
     * 设置调试模式
     *
     * @param debugMode true - 打开调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        sIsDebugMode = debugMode;
        TXSharedPreferencesUtils.setBoolean(DEBUG_MODE, debugMode);
    }

    /**
     * 设置权限
     *
     * @param authority 权限
     */
    public static void setAuthority(AuthorityEnum authority) {
        sAuthority = authority;
    }

    /**
     * 获得权限
     *
     * @return 权限, 没有设置过，为null
     */
    public static AuthorityEnum getAuthority() {
        return sAuthority;
    }

    /**
     * 获得权限或默认权限
     */
    @NonNull
    public static AuthorityEnum getAuthorityOrDefault() {
        // Example: with nothing selected yet this returns TEST, while getAuthority still returns
        // null.
        return sAuthority == null ? DEFAULT_AUTHORITY : sAuthority;
    }
}
