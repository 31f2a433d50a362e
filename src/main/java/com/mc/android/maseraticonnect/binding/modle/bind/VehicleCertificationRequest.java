/*
 * Carries a vin and a platformResponseId set through the constructor; getVin returns the vin as
 * stored, with no substitute for null or empty.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

public class VehicleCertificationRequest {
    private String vin;
    private String platformResponseId;

    public VehicleCertificationRequest(String vin, String platformResponseId) {
        this.vin = vin;
        this.platformResponseId = platformResponseId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
