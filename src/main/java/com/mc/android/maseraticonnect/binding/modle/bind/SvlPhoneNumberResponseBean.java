/*
 * Bean with one field; unlike the other phone beans, the field is named number rather than
 * phoneNumber.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The phone number of the stolen vehicle locating line.
 */
public class SvlPhoneNumberResponseBean {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
