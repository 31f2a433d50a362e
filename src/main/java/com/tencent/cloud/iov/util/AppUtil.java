/*
 * Reads the installed version name and compares two dotted version strings number by number.
 */
package com.tencent.cloud.iov.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version helpers.
 */
public class AppUtil {

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName also becomes "", so both paths return a non-null string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted version names part by part as numbers (a missing or non-numeric part counts
     * as 0). Returns a positive number when {@code other} is newer than {@code local}, a negative
     * one when it is older, and 0 when they are the same.
     */
    public static int compareVersions(String local, String other) {
        String[] l = local == null ? new String[0] : local.split("\\.");
        String[] o = other == null ? new String[0] : other.split("\\.");
        // Runs to the longer length with missing parts as 0, so "1.0" and "1" are equal; for "1.2"
        // against "1.10" the first parts are 1 and 1, then 10 - 2 = 8 gives 1.
        for (int i = 0; i < Math.max(l.length, o.length); i++) {
            int diff = part(o, i) - part(l, i);
            if (diff != 0) {
                // Only the sign is kept, so the result is always -1, 0 or 1.
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
