/*
 * Fixes the point once in the constructor, with no setters; as floats the coordinates keep about
 * seven significant digits, so a double passed in, as EVView casts the car's position, is rounded.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * The point the reachable range is asked for.
 */
public class TravelRangeRequest {
    private float latitude;
    private float longitude;

    public TravelRangeRequest(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}
