/*
 * Bean with a single boolean; exist reads false when it was never set.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

/**
 * Whether the user has set a PIN.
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
