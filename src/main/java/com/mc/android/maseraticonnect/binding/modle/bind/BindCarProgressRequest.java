/*
 * Request bean holding only the car's din, which can be given to the constructor or set later; the
 * empty constructor leaves it null.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Asks for the bind steps done so far for a car.
 */
public class BindCarProgressRequest {
    private String din;

    public BindCarProgressRequest() {
    }

    public BindCarProgressRequest(String din) {
        this.din = din;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }
}
