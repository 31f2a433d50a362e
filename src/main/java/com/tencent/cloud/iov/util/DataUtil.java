/*
 * Null-or-empty checks for lists and strings; a string of spaces is not empty, as
 * TextUtils.isEmpty looks only at length.
 */
package com.tencent.cloud.iov.util;

import android.text.TextUtils;

import java.util.List;

public class DataUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
