/*
 * Login request body passed to ILoginPresenter.login: the client value under JSON key "A", the
 * evidence under "M", and a keepPassed flag. Unlike the response models, its getters return fields
 * as stored, so they may return null.
 */
package com.mc.android.maseraticonnect.account.modle.login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("A")
    protected String publicKey;

    @SerializedName("M")
    protected String evidenceMessage;

    /**
     * No SerializedName here, so Gson's default naming writes this flag as keepPassed; it stays
     * false when the empty or two-argument constructor is used.
     */
    private boolean keepPassed;

    public LoginRequest() {}

    public LoginRequest(String publicKey, String evidenceMessage) {
        this.publicKey = publicKey;
        this.evidenceMessage = evidenceMessage;
    }

    public LoginRequest(String publicKey, String evidenceMessage, boolean keepPassed) {
        this.publicKey = publicKey;
        this.evidenceMessage = evidenceMessage;
        this.keepPassed = keepPassed;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getEvidenceMessage() {
        return evidenceMessage;
    }

    public void setEvidenceMessage(String evidenceMessage) {
        this.evidenceMessage = evidenceMessage;
    }

    public boolean isKeepPassed() {
        return keepPassed;
    }

    public void setKeepPassed(boolean keepPassed) {
        this.keepPassed = keepPassed;
    }

    /**
     * Labels itself AuthenticateRequest and prints only the two strings, not keepPassed.
     */
    @Override
    public String toString() {
        return "AuthenticateRequest{"
                + "publicKey='"
                + publicKey
                + '\''
                + ", evidenceMessage='"
                + evidenceMessage
                + '\''
                + '}';
    }
}
