/*
 * Pairs a din with the cause for unbinding a used car; both getters return "" in place of null or
 * empty text.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import android.text.TextUtils;

public class UnbindUsedCarRequest {

    /**
     * unbindCause : test unbind from mobile
     */

    private String din;
    private String unbindCause;

    /**
     * The only constructor; either argument may be null, as it is stored by plain assignment with
     * no checks.
     */
    public UnbindUsedCarRequest(String din, String unbindCause) {
        this.din = din;
        this.unbindCause = unbindCause;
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
