/*
 * Holds one PIN for the PIN change and reset presenter calls; a null or empty PIN always reads
 * back as an empty string.
 */
package com.mc.android.maseraticonnect.personal.modle.account.pin;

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
