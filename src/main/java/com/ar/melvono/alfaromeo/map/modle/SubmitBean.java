/*
 * Plain holder of the din and uin strings with no checks; both read null until set.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * Asks for the car details of a car (din) of a user (uin).
 */
public class SubmitBean {
    private String din;
    private String uin;

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
