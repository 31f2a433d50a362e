/*
 * Bean with a single field and no logic; digits stays null until it is set.
 */
package com.mc.android.maseraticonnect.binding.modle;

/**
 * Answer to the submitted identity: the digits the owner reads aloud in the live video.
 */
public class AuthPersonSubmitResponse {
    private String digits;

    public String getDigits() {
        return digits;
    }

    public void setDigits(String digits) {
        this.digits = digits;
    }
}
