/*
 * Thin wrappers that send error and debug messages to android.util.Log under one fixed tag.
 */
package com.tencent.cloud.uikit.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FloatWindow";

    public static void e(String msg) {

        Log.e(TAG, msg);
    }

    public static void d(String msg) {

        Log.d(TAG, msg);
    }
}
