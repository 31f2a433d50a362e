/*
 * Request bean of two strings; the empty constructor leaves both fields null so they can be set
 * later, while the two-argument constructor takes din first and authType second.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Request body of submit_auth_type: the car and the authentication type chosen for it.
 */
public class AuthTypeRequest {
    private String din;
    private String authType;

    public AuthTypeRequest() {
    }

    public AuthTypeRequest(String din, String authType) {
        this.din = din;
        this.authType = authType;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
