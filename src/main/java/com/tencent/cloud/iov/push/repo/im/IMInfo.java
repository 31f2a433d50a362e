/*
 * Gson-mapped bean for IM sign-in: the SerializedName annotations bind appId, accType and userSig
 * to the JSON keys appid, acctype and usersig, while identifier is read under its own field name.
 */
package com.tencent.cloud.iov.push.repo.im;

import com.google.gson.annotations.SerializedName;

/**
 * IM sign-in data: the IM app id, account type, user identifier and its signature, under the
 * names the sign-in answer (LoginResponse) gives them.
 */
public class IMInfo {
    @SerializedName("appid")
    private int appId;
    @SerializedName("acctype")
    private int accType;
    /**
     * Renaming this field changes the JSON key Gson uses for it; the annotated fields keep their
     * keys when renamed.
     */
    private String identifier;
    @SerializedName("usersig")
    private String userSig;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAccType() {
        return accType;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
