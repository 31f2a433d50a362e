/*
 * Carries two app id strings for a personal-info request; each getter turns null or empty into an
 * empty string.
 */
package com.mc.android.maseraticonnect.binding.modle;

import android.text.TextUtils;

public class PersonalInfoRequest {

    /**
     * wxAppid : string
     * qqAppid : string
     */
    private String wxAppid;
    private String qqAppid;

    /**
     * Takes qqAppid first and wxAppid second, the reverse of the field order; callers must match
     * this order.
     */
    public PersonalInfoRequest(String qqAppid, String wxAppid) {
        this.wxAppid = wxAppid;
        this.qqAppid = qqAppid;
    }

    public String getWxAppid() {
        return TextUtils.isEmpty(wxAppid) ? "" : wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getQqAppid() {
        return TextUtils.isEmpty(qqAppid) ? "" : qqAppid;
    }

    public void setQqAppid(String qqAppid) {
        this.qqAppid = qqAppid;
    }
}
