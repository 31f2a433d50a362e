/*
 * Holds salt and group strings; both getters turn a null or empty field into "", so they never
 * return null, while the setters store the raw value, null included.
 */
package com.mc.android.maseraticonnect.binding.modle.pin;

import android.text.TextUtils;

public class ChallengeResponse {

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
