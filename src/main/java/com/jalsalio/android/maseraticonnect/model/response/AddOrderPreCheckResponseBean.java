/*
 * Filled only by deserialization, since it has getters and no setters.
 */
package com.jalsalio.android.maseraticonnect.model.response;

/**
 * Answer of POST checkOrder. flag: the car already has a package of this kind, so the user
 * confirms before buying; expirationTime (epoch milliseconds) is when that package ends.
 */
public class AddOrderPreCheckResponseBean {

    private boolean flag;
    /**
     * Kept as text, so callers parse it before using it as milliseconds.
     */
    private String expirationTime;

    public boolean isFlag() {
        return flag;
    }

    public String getExpirationTime() {
        return expirationTime;
    }
}
