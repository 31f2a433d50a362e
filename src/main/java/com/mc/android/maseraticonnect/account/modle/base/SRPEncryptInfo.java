package com.mc.android.maseraticonnect.account.modle.base;

/**
 * The SRP parameters the server sends with a challenge: the user's salt and the group name.
 */
public class SRPEncryptInfo {

    private String salt;

    private String group;

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
