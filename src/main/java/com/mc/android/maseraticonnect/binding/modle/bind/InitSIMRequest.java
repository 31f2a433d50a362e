/*
 * Wraps one din string given to the constructor; getDin returns "" in place of null or empty, so
 * its result is never null.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class InitSIMRequest {
    private String din;

    public InitSIMRequest(String din) {
        this.din = din;
    }

    public String getDin() {
        return  TextUtils.isEmpty(din)?"":din;
    }

    public void setDin(String din) {
        this.din = din;
    }
}
