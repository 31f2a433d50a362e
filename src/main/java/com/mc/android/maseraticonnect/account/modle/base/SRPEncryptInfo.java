package com.mc.android.maseraticonnect.account.modle.base;

import android.text.TextUtils;

/**
 * The SRP parameters a password or PIN was set with: the bcrypt salt and the group name.
 */
public class SRPEncryptInfo {

    private String salt;

    private String group;

    public String getSalt() {
        return TextUtils.isEmpty(salt) ? "" : salt;
    }

    public String getGroup() {
        return TextUtils.isEmpty(group) ? "" : group;
    }
}
