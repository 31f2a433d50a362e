package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Asks for the details of the car with this VIN.
 */
public class GetCarInfoRequest {
    private String vin;

    public GetCarInfoRequest(String vin) {
        this.vin = vin;
    }
}
