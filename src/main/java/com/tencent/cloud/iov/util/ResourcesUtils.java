/*
 * Static getters read strings, colours, drawables and pixel dimensions through one stored context,
 * so callers do not pass a context of their own. init fills the static field, and every getter
 * reads it; a getter called before init dereferences a null field and throws NullPointerException.
 */
package com.tencent.cloud.iov.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

/**
 * Reads the app's resources without a context at hand; init must run first.
 */
public class ResourcesUtils {

    private static Context sContext;

    public static void init(@NonNull Context context) {
        // Only the application context is kept, so an activity passed to init is not held after it
        // finishes.
        sContext = context.getApplicationContext();
    }

    public static String getString(@StringRes int id) {
        return sContext.getString(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return sContext.getString(id, formatArgs);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(sContext, id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(sContext, id);
    }

    public static int getDimensionPixelOffset(@DimenRes int id) {
        return sContext.getResources().getDimensionPixelOffset(id);
    }
}
