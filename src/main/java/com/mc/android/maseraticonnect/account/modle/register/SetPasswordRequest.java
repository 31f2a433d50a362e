/*
 * Request body carrying the verifier string in password and an optional e-mail address.
 */
package com.mc.android.maseraticonnect.account.modle.register;

/**
 * Sets the password of the phone verified before: the app sends only the SRP verifier
 * (SRPUtils.encryptData), never the password itself.
 */
public class SetPasswordRequest {

    private String password;

    /**
     * An e-mail address given along with the password; registration sends it empty.
     */
    private String email;

    /**
     * With this form email stays null.
     */
    public SetPasswordRequest(String password) {
        this.password = password;
    }

    public SetPasswordRequest(String password, String email) {
        this.password = password;
        this.email = email;
    }

    /**
     * Only the password has a getter; email is written here but never read.
     */
    public String getPassword() {
        return password;
    }
}
