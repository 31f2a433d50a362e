/*
 * Request bean holding one VIN string, set through the one-argument constructor or setVin; nothing
 * here checks its length or format.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Asks for the car a VIN belongs to.
 */
public class GetCarInfoRequest {
    private String vin;

    public GetCarInfoRequest() {
    }

    public GetCarInfoRequest(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
