/*
 * Makes an activity's status bar transparent with light or dark icons, and measures the bar so
 * views can be moved below it. Both public setters share one private routine that sets the window
 * flags and the decor's visibility flags. setViewPaddingTop adds the bar height to a view's
 * existing top padding, so calling it twice on the same view pads it twice.
 */
package com.tencent.cloud.iov.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws the content under a transparent status bar and keeps toolbars clear of it.
 */
public class StatusBarUtils {

    /**
     * Transparent status bar with light (white) icons, for dark screens.
     */
    public static void setTransparentStatusBarTextColorLight(Activity activity) {
        setTransparentStatusBar(activity, false);
    }

    /**
     * Transparent status bar with dark icons, for light screens.
     */
    public static void setTransparentStatusBarTextColorDark(Activity activity) {
        setTransparentStatusBar(activity, true);
    }

    /**
     * Pads the view's top by the status bar height, so it starts below the bar.
     */
    public static void setViewPaddingTop(Activity activity, View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by name in the framework's resources; a missing entry gives id
        // 0, so the method returns 0 and any padding stays unchanged.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void setTransparentStatusBar(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Layout-fullscreen together with layout-stable lets the content extend under the bar.
        // These flags replace every visibility flag set before; they are not ORed into the
        // existing ones.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
