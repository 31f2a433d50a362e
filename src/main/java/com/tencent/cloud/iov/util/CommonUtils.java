/*
 * Holds a locale check: only the language of the context's configuration locale is compared, so
 * zh_CN and zh_TW both count as Chinese.
 */
package com.tencent.cloud.iov.util;

import android.content.Context;

import java.util.Locale;

public class CommonUtils {

    /**
     * Whether the context's texts are Chinese (on the app's screens, the language the user chose).
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
