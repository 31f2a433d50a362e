/*
 * Converts dp to px, e.g. density 1.5 and 3 dp give 4.5 + 0.5 = 5 px.
 */
package com.tencent.cloud.iov.util;

import android.content.Context;

public class DensityUtils {

    /**
     * Converts density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
