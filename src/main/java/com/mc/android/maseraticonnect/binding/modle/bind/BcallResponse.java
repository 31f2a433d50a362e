package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * A service hotline number.
 */
public class BcallResponse {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
