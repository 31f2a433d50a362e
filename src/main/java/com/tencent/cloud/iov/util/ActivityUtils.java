/*
 * Thin wrappers over Activity.startActivity and startActivityForResult; the two-argument form uses
 * request code 0, so onActivityResult sees requestCode 0 for it.
 */
package com.tencent.cloud.iov.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens from an activity.
 */
public class ActivityUtils {

    /**
     * Request code used when the caller gives none.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent) {
        startActivityForResult(activity, intent, DEFAULT_REQUEST_CODE);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // A negative requestCode starts the activity without a result callback, as
        // Activity.startActivityForResult does.
        activity.startActivityForResult(intent, requestCode);
    }
}
