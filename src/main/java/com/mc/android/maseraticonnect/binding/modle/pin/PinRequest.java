/*
 * Wraps one PIN string; getPin turns a null or empty value, whether from the constructor or the
 * setter, into "".
 */
package com.mc.android.maseraticonnect.binding.modle.pin;

import android.text.TextUtils;

public class PinRequest {

    private String pin;

    public PinRequest(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return TextUtils.isEmpty(pin) ? "" : pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
