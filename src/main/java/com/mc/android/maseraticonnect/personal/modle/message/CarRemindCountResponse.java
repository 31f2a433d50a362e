/*
 * Holds a reminder count for one din; a missing din reads back as an empty string, and count is
 * zero until set.
 */
package com.mc.android.maseraticonnect.personal.modle.message;

import android.text.TextUtils;

public class CarRemindCountResponse {
    private String din;

    private long count;

    public String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
