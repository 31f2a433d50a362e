/*
 * Holds two strings from the server; both getters turn a null or empty value into "", so callers
 * never get null.
 */
package com.mc.android.maseraticonnect.account.modle.base;

import android.text.TextUtils;

/**
 * The SRP parameters the server names for a password: the bcrypt salt and the group.
 */
public class SRPEncryptInfo {

    private String salt;

    private String group;

    /**
     * Returns "" when the server sent no salt.
     */
    public String getSalt() {
        return TextUtils.isEmpty(salt) ? "" : salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getGroup() {
        // Same rule as the salt: null or empty comes back as "".
        return TextUtils.isEmpty(group) ? "" : group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
