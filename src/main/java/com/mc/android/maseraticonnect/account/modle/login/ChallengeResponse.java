/*
 * Gson model of a login challenge reply: the fields inherited from SRPEncryptInfo plus the value
 * sent under JSON key "B".
 */
package com.mc.android.maseraticonnect.account.modle.login;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mc.android.maseraticonnect.account.modle.base.SRPEncryptInfo;

public class ChallengeResponse extends SRPEncryptInfo {

    // 挑战的公钥
    @SerializedName("B")
    private String publicKey;

    /**
     * A null or empty value comes back as "".
     */
    public String getPublicKey() {
        return TextUtils.isEmpty(publicKey) ? "" : publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
