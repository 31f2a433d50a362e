// Stand-in for QMUI's QMUIDisplayHelper: the action bar height of the current theme.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.util.TypedValue;

public final class QMUIDisplayHelper {

    private QMUIDisplayHelper() {
    }

    /** The theme's actionBarSize in px, or 0 when the theme has none. */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
