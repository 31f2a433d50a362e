/*
 * Reply to submitting a verification code, read by the forget-phone and account-removal
 * presenters. No field has a SerializedName, so the field names are the JSON keys. The string
 * getters turn null or empty into "", and the int fields stay 0 when absent.
 */
package com.mc.android.maseraticonnect.account.modle.register;

import android.text.TextUtils;

public class SubmitVerificationCodeResponse {

    /**
     * Declared int here, whereas LoginResponse holds its app ID as a long.
     */
    private int appid; //app_id

    private String identifier; // 标识

    private String usersig;

    private int acctype; // 帐号类型

    private String salt; //盐

    private String group;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getIdentifier() {
        return TextUtils.isEmpty(identifier) ? "" : identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUsersig() {
        return TextUtils.isEmpty(usersig) ? "" : usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public int getAcctype() {
        return acctype;
    }

    public void setAcctype(int acctype) {
        this.acctype = acctype;
    }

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
