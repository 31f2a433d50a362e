/*
 * Immutable holder of one e-mail address, set in the constructor and exposed only through its
 * getter.
 */
package com.mc.android.maseraticonnect.personal.modle.account;

/**
 * The new e-mail address the server sends a verification code to.
 */
public class EmailVerificationCodeRequest {

    private String email;

    public EmailVerificationCodeRequest(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
