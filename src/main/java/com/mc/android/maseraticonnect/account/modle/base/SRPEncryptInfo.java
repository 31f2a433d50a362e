package com.mc.android.maseraticonnect.account.modle.base;

import android.text.TextUtils;

/**
 * SRP parameters the server answers: the salt and the group; "" when absent.
 */
public class SRPEncryptInfo {
    private String salt;
    private String group;

    public String getSalt() {
        return TextUtils.isEmpty(salt) ? "" : salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getGroup() {
        return TextUtils.isEmpty(group) ? "" : group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
