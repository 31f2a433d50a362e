/*
 * Tells whether Build.BRAND matches one of three brand constants, using exact string equality.
 */
package com.tencent.cloud.iov.util.devices;

import android.os.Build;

import com.tencent.cloud.iov.util.constants.CommonAppConst;

/**
 * Device brand checks.
 */
public class BrandUtils {

    /**
     * Huawei and Honor devices show a coloured small notification icon as a grey block, so they
     * need the plain one.
     */
    public static boolean needChangeNotificationSmallIcon() {
        String brand = Build.BRAND;
        // The comparison is case-sensitive, so a brand string that differs only in letter case
        // does not match.
        return CommonAppConst.PHONE_HUAWEI1.equals(brand) || CommonAppConst.PHONE_HUAWEI2.equals(brand)
                || CommonAppConst.PHONE_HUAWEI3.equals(brand);
    }
}
