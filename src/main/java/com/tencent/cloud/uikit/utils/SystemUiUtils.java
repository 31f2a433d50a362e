/*
 * Helpers for the status bar and the support ActionBar of AppCompat activities. showActionBar
 * replaces the ActionBar's content with an IovToolbar custom view whose up action finishes the
 * activity, zeroes the padding and insets of the Toolbar around it, then applies the background
 * and shows the bar. The other methods hide bars, read bar heights through QMUI helpers, or
 * resolve a theme attribute.
 */
package com.tencent.cloud.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.cloud.uikit.R;
import com.tencent.cloud.uikit.ui.widget.IovToolbar;

public class SystemUiUtils {
    /**
     * Non-AppCompat activities only get the translucent status bar; AppCompat ones also lose their
     * support ActionBar when one exists.
     */
    public static void translucent(@NonNull Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
        if (activity instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        }
    }

    public static IovToolbar showActionBar(Activity activity, CharSequence title) {
        return showActionBar(activity, title, null);
    }

    public static IovToolbar showActionBar(Activity activity, CharSequence title, Drawable drawable) {
        return showActionBar(activity, title, drawable, false);
    }

    /**
     * 以标准模式展示ActionBar
     *
     * @param activity
     * @param title
     * @param drawable
     * @param closeOnRight
     * @return
     */
    public static IovToolbar showActionBar(Activity activity, CharSequence title, Drawable drawable, boolean closeOnRight) {
        // Returns null for a non-AppCompat activity or one without a support ActionBar, so callers
        // must handle null.
        if (activity == null || !(activity instanceof AppCompatActivity)) {
            return null;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        // The mask turns SHOW_CUSTOM on and SHOW_TITLE off, leaving the other display options as
        // they were.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, (ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE));
        IovToolbar iovToolbar = new IovToolbar(activity);
        iovToolbar.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        iovToolbar.setTitle(title);
        iovToolbar.setCloseOnRight(closeOnRight);
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up button finishes the activity that built this toolbar.
                activity.finish();
            }
        });
        actionBar.setCustomView(iovToolbar);

        // After setCustomView, the custom view's parent is cast to Toolbar; zeroing its padding
        // and content insets lets the custom view span the full width.
        Toolbar toolbar = (Toolbar) iovToolbar.getParent();
        if (toolbar != null) {
            toolbar.setPadding(0, 0, 0, 0);
            toolbar.setContentInsetsAbsolute(0, 0);
        }
        // The shorter overloads pass a null drawable here.
        actionBar.setBackgroundDrawable(drawable);
        actionBar.show();
        return iovToolbar;
    }

    public static void hideActionBar(AppCompatActivity activity) {
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }
    }

    public static int getActionBarHeight(Context context) {
        return QMUIDisplayHelper.getActionBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return QMUIStatusBarHelper.getStatusbarHeight(context);
    }

    public static int getThemeResId(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        // Gives 0 when the theme's alertDialogTheme does not resolve to a resource.
        return outValue.resourceId;
    }
}
