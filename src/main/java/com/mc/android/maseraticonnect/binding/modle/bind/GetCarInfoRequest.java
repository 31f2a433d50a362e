package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Asks for the car information of a VIN.
 */
public class GetCarInfoRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public GetCarInfoRequest(String vin) {
        this.vin = vin;
    }
}
