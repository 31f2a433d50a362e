/*
 * Keeps a static map from route path to activity component. init must run first, as fromPath only
 * reads the map: init fills it from the package's activities and their meta-data, and fromPath
 * turns a path into an explicit intent.
 */
package com.tencent.cloud.iov.router;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps route paths to screens. Each activity registers its path in the manifest as
 * {@code <meta-data android:name="route" android:value="/some/path"/>}; the path must match the one
 * callers pass exactly, and two screens with the same path clash.
 */
public class Router {

    private static final String META_ROUTE = "route";
    private static final Map<String, ComponentName> sRoutes = new HashMap<>();
    private static Application sApplication;

    /**
     * Builds the route table from the activities the manifest declares.
     */
    public static void init(Application application) {
        sApplication = application;
        // Clearing first lets init run again without old routes or false duplicate errors.
        sRoutes.clear();
        PackageInfo info;
        try {
            info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (info.activities == null) {
            return;
        }
        for (ActivityInfo activity : info.activities) {
            // Activities with no meta-data or no route key are skipped.
            String path = activity.metaData != null ? activity.metaData.getString(META_ROUTE) : null;
            if (path == null) {
                continue;
            }
            ComponentName old = sRoutes.put(path, new ComponentName(activity.packageName, activity.name));
            // put returns the earlier component for the same path, so two activities both
            // declaring /home make init throw, naming both classes.
            if (old != null) {
                throw new IllegalStateException("Route " + path + " is registered by " + old.getClassName()
                        + " and " + activity.name);
            }
        }
    }

    /**
     * Returns an explicit intent for the screen registered under the path.
     */
    public static Intent fromPath(String path) {
        ComponentName component = sRoutes.get(path);
        // An unknown path, or any path before init, throws rather than returning an intent that
        // would not resolve.
        if (component == null) {
            throw new IllegalArgumentException("No screen is registered for route " + path);
        }
        return new Intent().setComponent(component);
    }
}
