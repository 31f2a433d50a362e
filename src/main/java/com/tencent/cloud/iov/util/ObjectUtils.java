/*
 * Null-safe equality and hashing helpers: two nulls are equal, and a hash combines all arguments
 * in order through Arrays.hashCode.
 */
package com.tencent.cloud.iov.util;

import java.util.Arrays;

public class ObjectUtils {
    
    public static boolean equals(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }
    
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
