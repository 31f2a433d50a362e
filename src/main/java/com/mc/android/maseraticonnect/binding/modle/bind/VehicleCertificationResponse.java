/*
 * Holds one authentication status string and returns it exactly as stored, so it is null if the
 * value was never set.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

public class VehicleCertificationResponse {

    private String authenticationStatus;

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }
}
