/*
 * Bean with one string field and its accessors; phoneNumber is null until it is set.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The customer care phone number.
 */
public class BcallResponse {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
