/*
 * Bean with one field; the number is kept as a string, so formatting such as a leading plus or
 * spaces is preserved.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The phone number of the car's emergency call line.
 */
public class CallNumberResponse {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
