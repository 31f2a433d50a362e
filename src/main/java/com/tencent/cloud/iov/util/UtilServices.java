/*
 * Holds the application context in a static field that init sets; getContext returns null until
 * init has run.
 */
package com.tencent.cloud.iov.util;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Keeps the application context for the util and uikit helpers.
 */
public class UtilServices {

    private static Context sContext;

    public static void init(@NonNull Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
