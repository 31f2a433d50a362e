package com.mc.android.maseraticonnect.account.modle.register;

/**
 * A new password as the server stores it: the SRP verifier, or the bcrypt hash from which the
 * server derives it; extraInfo is the second value registration sends, empty.
 */
public class SetPasswordRequest {

    private String password;

    private String extraInfo;

    public SetPasswordRequest(String password) {
        this.password = password;
    }

    public SetPasswordRequest(String password, String extraInfo) {
        this.password = password;
        this.extraInfo = extraInfo;
    }

    public String getPassword() {
        return password;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
