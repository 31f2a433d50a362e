/*
 * Holds the din of a car to unbind plus an optional cause, built through one of two constructors.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import android.text.TextUtils;

public class UnbindCommonCarRequest {

    private String din;
    private String unbindCause;

    public UnbindCommonCarRequest(String din, String unbindCause) {
        this.din = din;
        this.unbindCause = unbindCause;
    }

    /**
     * Leaves unbindCause null; getUnbindCause still returns "" for it, so callers never see null.
     */
    public UnbindCommonCarRequest(String din) {
        this.din = din;
    }

    public String getDin() {
        return TextUtils.isEmpty(din)? "":din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getUnbindCause() {
        return TextUtils.isEmpty(unbindCause)? "":unbindCause;
    }

    public void setUnbindCause(String unbindCause) {
        this.unbindCause = unbindCause;
    }
}
