/*
 * Base activity that applies the stored app language before the activity's context exists. When
 * fitsSystemWindows is false it makes the status bar transparent, and it copies that flag to the
 * content root whenever the content changes. Permission results are passed to EasyPermissions
 * unless reflection finds that a subclass overrides the result method. Order matters: the locale
 * is set in attachBaseContext before onCreate, the window flags are set in onCreate, and the view
 * flag is set on every content change.
 */
package com.tencent.cloud.uikit.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.cloud.iov.util.SystemUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the host activities. It lays the content out below or under the status bar as
 * fitsSystemWindows says, and hands runtime permission results to EasyPermissions, whose callbacks
 * are empty here for subclasses to override.
 */
public class BaseIovActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * True keeps the content below the status bar. A subclass sets false before super.onCreate to
     * get a transparent status bar with the content drawn under it.
     */
    public boolean fitsSystemWindows = true;

    /**
     * The screen, and the texts read through the application (toasts, ResourcesUtils), take the
     * stored language: simplified Chinese for "zh", else English.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Resources appResources = newBase.getApplicationContext().getResources();
        // A copy of the current configuration is edited, so every setting other than the locale
        // keeps its present value.
        Configuration configuration = new Configuration(appResources.getConfiguration());
        configuration.setLocale(SystemUtils.isChinese() ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        // updateConfiguration changes the application's shared Resources in place, so activities
        // created afterwards also start from this locale.
        appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());
        // The activity runs on a new context built from that configuration; this happens before
        // onCreate, so layouts inflated later already resolve strings in the chosen locale.
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are applied only when the field is false, and setting the field back to
        // true later does not undo them.
        if (!fitsSystemWindows) {
            setTransparentStatusBar();
        }
    }

    /**
     * Runs after every setContentView, so content set later (for example by a flow view) gets the
     * same flag as the first one.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // android.R.id.content is the frame that holds whatever setContentView put in; its first
        // child is the layout's root.
        View contentParent = findViewById(android.R.id.content);
        // An empty frame, as before any content has been set, is skipped.
        if (contentParent instanceof ViewGroup && ((ViewGroup) contentParent).getChildCount() > 0) {
            View contentRoot = ((ViewGroup) contentParent).getChildAt(0);
            contentRoot.setFitsSystemWindows(fitsSystemWindows);
            // Asking for insets again makes the changed flag apply now, not only at the next
            // change of the window's insets.
            contentRoot.requestApplyInsets();
        }
    }

    /**
     * Results go to EasyPermissions once. A subclass that overrides this method and forwards them
     * itself after calling super is left to do so, so the callbacks do not run twice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // super runs in every case, so the framework's own handling of the result, fragments
        // included, is kept.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, a subclass that overrides this method and calls super makes the lookup find
        // the subclass's method, so this forwarding is skipped.
        if (!isPermissionResultOverridden()) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * All four EasyPermissions callbacks are empty; a subclass overrides only the granted, denied
     * or rationale events it needs.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * The status bar keeps its space in the window but is drawn transparent, and the decor lays
     * the content out from the top edge of the screen.
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        // setStatusBarColor exists from API 21; older systems fall back to the translucent flag,
        // which also lets the content extend under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared first because, while it is set, the status bar
            // colour is ignored.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            // The existing visibility flags are kept and the two layout flags are ORed in, so
            // flags set earlier, such as light-icon ones, survive.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * True when the runtime class declares its own onRequestPermissionsResult below this one.
     */
    private boolean isPermissionResultOverridden() {
        try {
            // getMethod returns the most derived public declaration, so its declaring class is the
            // subclass that overrides the method, or this class when none does.
            Method method = getClass().getMethod("onRequestPermissionsResult",
                    int.class, String[].class, int[].class);
            return method.getDeclaringClass() != BaseIovActivity.class;
        } catch (NoSuchMethodException e) {
            // This class declares the method as public, so the lookup always finds it; false keeps
            // the default forwarding.
            return false;
        }
    }
}
