/*
 * Converts dp and sp values to whole pixels using the display density of the given context.
 */
package com.tencent.cloud.uikit.utils;

import android.content.Context;

/**
 * Converts density-independent sizes into pixels for the screen of the given context.
 */
public class DisplayUtils {

    /**
     * Rounded to the nearest pixel, e.g. 5dp on a density of 2.75 gives 14px.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values, for example 10 × 1.5 = 15.0, plus
        // 0.5, truncates to 15. For negative values the cast truncates toward zero, so -3dp at
        // density 1 gives -2px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Uses the scaled density, so the result follows the user's font size setting.
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds the same way as dp2px; for example 14sp at a scaled density of 3.0 is 42.0, plus
        // 0.5, cast to 42.
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
