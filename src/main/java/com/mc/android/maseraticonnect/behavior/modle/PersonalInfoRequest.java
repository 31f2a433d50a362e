/*
 * Holds the two app ids for a personal-info request, and its getters turn a null or empty value
 * into an empty string.
 */
package com.mc.android.maseraticonnect.behavior.modle;

import android.text.TextUtils;

public class PersonalInfoRequest {
    private String wxAppid;
    private String qqAppid;

    /**
     * The constructor takes qqAppid first and wxAppid second, the opposite of the field order.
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
