package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Asks for the car that has this VIN.
 */
public class GetCarInfoRequest {

    private String vin;

    public GetCarInfoRequest(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }
}
