/*
 * Wraps one din string from the constructor and returns "" for null or empty, so it can be sent
 * without null checks; CarDetailResponse keeps din as a long instead.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import android.text.TextUtils;

public class CarDinRequest {
    private String din;

    public CarDinRequest(String din) {
        this.din = din;
    }

    public String getDin() {
        return TextUtils.isEmpty(din)?"":din;
    }

    public void setDin(String din) {
        this.din = din;
    }
}
