/*
 * Gson model of a login reply: a numeric app ID and account type, an identifier, a user signature
 * under "usersig", and the server's evidence under "M". The string getters map null or empty to
 * "", while the long fields stay 0 when the JSON leaves them out.
 */
package com.mc.android.maseraticonnect.account.modle.login;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("appid")
    protected long appId;

    /**
     * Matched by its own field name, because no SerializedName is given.
     */
    protected String identifier;

    @SerializedName("usersig")
    protected String userSig;

    // Account type information
    @SerializedName("acctype")
    protected long accType;

    // 服务端登录验证结果
    @SerializedName("M")
    private String evidenceMessage;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getIdentifier() {
        return TextUtils.isEmpty(identifier) ? "" : identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUserSig() {
        return TextUtils.isEmpty(userSig) ? "" : userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public long getAccType() {
        return accType;
    }

    public void setAccType(long accType) {
        this.accType = accType;
    }

    /**
     * An empty result means the reply carried no evidence under "M".
     */
    public String getEvidenceMessage() {
        return TextUtils.isEmpty(evidenceMessage) ? "" : evidenceMessage;
    }

    public void setEvidenceMessage(String evidenceMessage) {
        this.evidenceMessage = evidenceMessage;
    }
}
