/*
 * Bean with one field; vin is null until set and is not checked here.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The VIN read from the photo.
 */
public class RecognitionVinResponse {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
