/*
 * Reads the display metrics on every call with no caching, so each result follows the context's
 * current configuration.
 */
package com.tencent.cloud.uikit.utils;

import android.content.Context;

/**
 * Screen size of the display the context belongs to.
 */
public class ScreenUtil {

    /**
     * Width in pixels in the current orientation, read from the context's display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
