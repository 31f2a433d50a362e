/*
 * Unboxes optional numbers, mapping null to zero so callers can do arithmetic without null checks.
 */
package com.tencent.cloud.iov.util;

public class NumberUtils {

    public static int defaultIfNull(Integer value) {
        return value == null ? 0 : value;
    }

    public static double defaultIfNull(Double value) {
        return value == null ? 0d : value;
    }
}
