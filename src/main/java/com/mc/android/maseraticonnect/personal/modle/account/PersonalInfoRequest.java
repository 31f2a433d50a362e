/*
 * Holds two app id strings, wxAppid and qqAppid, filled by the constructor; the getters turn null
 * or empty into "".
 */
package com.mc.android.maseraticonnect.personal.modle.account;

import android.text.TextUtils;

public class PersonalInfoRequest {

    /**
     * wxAppid : string
     * qqAppid : string
     */

    private String wxAppid;
    private String qqAppid;

    /**
     * The first argument goes to qqAppid and the second to wxAppid, so swapped arguments put each
     * id in the other field.
     */
    public PersonalInfoRequest(String qqOpenId,String wxOpenId) {
        this.wxAppid = wxOpenId;
        this.qqAppid = qqOpenId;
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
