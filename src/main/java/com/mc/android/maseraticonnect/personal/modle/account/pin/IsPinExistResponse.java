/*
 * Holds one flag that answers whether a PIN exists; it stays false until setExist is called.
 */
package com.mc.android.maseraticonnect.personal.modle.account.pin;

/**
 * Whether the account has a control PIN set.
 */
public class IsPinExistResponse {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
