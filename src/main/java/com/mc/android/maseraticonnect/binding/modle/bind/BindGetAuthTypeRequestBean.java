/*
 * Pairs a din with a uin for an auth-type request; both are fixed in the constructor and may be
 * changed by setters.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

public class BindGetAuthTypeRequestBean {

    /**
     * din : string
     * uin : string
     */

    private String din;
    private String uin;

    public BindGetAuthTypeRequestBean(String din, String uin) {
        this.din = din;
        this.uin = uin;
    }

    /**
     * Returns null if null was passed in.
     */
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
