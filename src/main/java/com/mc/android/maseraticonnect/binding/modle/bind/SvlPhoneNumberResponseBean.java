package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The number of the stolen-vehicle service line.
 */
public class SvlPhoneNumberResponseBean {

    private String number;

    public String getNumber() {
        return number;
    }
}
