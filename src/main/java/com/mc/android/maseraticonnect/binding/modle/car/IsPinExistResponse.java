package com.mc.android.maseraticonnect.binding.modle.car;

/**
 * Answer of POST /v2/account/pin/check_exist: whether the user has set a control PIN.
 */
public class IsPinExistResponse {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
