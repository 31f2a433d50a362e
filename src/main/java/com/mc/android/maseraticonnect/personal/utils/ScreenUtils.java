/*
 * Reads the display metrics of the given context on every call and caches nothing, so each call
 * reflects the current configuration.
 */
package com.mc.android.maseraticonnect.personal.utils;

import android.content.Context;

/**
 * Screen size and density conversion for the display of the given context.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5, plus 0.5 is 28.0, which casts to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
