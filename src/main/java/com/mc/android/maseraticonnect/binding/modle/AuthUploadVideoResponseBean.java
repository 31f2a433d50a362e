/*
 * Holds an expiry value received as a string and turns it into display text, dividing values above
 * 60 by 60 and rounding to a half step.
 */
package com.mc.android.maseraticonnect.binding.modle;

import com.tencent.cloud.iov.util.DataUtil;

public class AuthUploadVideoResponseBean {
    private String expiredTime;

    public boolean isAbove60(){
        if (DataUtil.isEmpty(expiredTime))
            return false;
        return Integer.parseInt(expiredTime) > 60;
    }

    /**
     * Empty yields "5"; "45" is returned as is; "150" gives 2 with remainder 30, so "2"; "155"
     * leaves 35, which is above 30, so "2.5".
     */
    public String getUploadViewInvalidTimeStr() {
        if (DataUtil.isEmpty(expiredTime))
            return "5";
        if (isAbove60()) {
            int temp = Integer.parseInt(expiredTime);
            int mod = temp/60;
            if (temp % 60 > 30) {
                return String.valueOf(mod + 0.5);
            } else {
                return String.valueOf(mod);
            }
        } else {
            return expiredTime;
        }
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }
}
