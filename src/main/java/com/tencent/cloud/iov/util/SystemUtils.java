/*
 * Reads device and build facts from android.os.Build, and decides the app's language from a stored
 * preference.
 */
package com.tencent.cloud.iov.util;

import android.os.Build;

import com.tencent.cloud.iov.util.language.LanguageConstants;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

/**
 * Device facts and the app's language setting.
 */
public class SystemUtils {

    private static final String LANGUAGE = "language";

    /**
     * Whether the app is set to Chinese (its language setting; Chinese when none was chosen).
     */
    public static boolean isChinese() {
        // equals is called on the constant, so a null value read from storage gives false, meaning
        // not Chinese, and does not throw.
        return LanguageConstants.SIMPLIFIED_CHINESE.equals(TXSharedPreferencesUtils.getValuelLanguage(LANGUAGE));
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemIncremental() {
        return Build.VERSION.INCREMENTAL;
    }
}
