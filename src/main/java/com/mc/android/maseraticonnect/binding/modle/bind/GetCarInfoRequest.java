package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Body of POST get_car_info: the car asked about, by its VIN.
 */
public class GetCarInfoRequest {

    private String vin;

    public GetCarInfoRequest(String vin) {
        this.vin = vin;
    }
}
