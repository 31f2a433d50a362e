package com.mc.android.maseraticonnect.account.modle.base;

import android.text.TextUtils;

/**
 * The SRP salt and group the server sends with a challenge.
 */
public class SRPEncryptInfo {

    private String salt;

    private String group;

    /**
     * Returns "" rather than null when the server sent no salt.
     */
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
