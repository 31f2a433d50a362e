package com.mc.android.maseraticonnect.binding.modle.car;

/**
 * Whether the account has a control PIN set.
 */
public class IsPinExistResponse {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
