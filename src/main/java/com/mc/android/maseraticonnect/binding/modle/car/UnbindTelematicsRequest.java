/*
 * Holds a din and an unbind cause for a telematics unbind; the getters turn null or empty values
 * into "".
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import android.text.TextUtils;

public class UnbindTelematicsRequest {

    /**
     * unbindCause : none
     */

    private String din;
    private String unbindCause;

    /**
     * The only constructor, so every instance starts with both values supplied, though either may
     * be null.
     */
    public UnbindTelematicsRequest(String din, String unbindCause) {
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
