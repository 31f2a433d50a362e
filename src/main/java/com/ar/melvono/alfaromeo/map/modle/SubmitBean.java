package com.ar.melvono.alfaromeo.map.modle;

/**
 * Identifies the car and user whose dealer data is asked for.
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
