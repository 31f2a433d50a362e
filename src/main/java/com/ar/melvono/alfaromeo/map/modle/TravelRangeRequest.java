package com.ar.melvono.alfaromeo.map.modle;

/**
 * Position from which the reachable range is asked for.
 */
public class TravelRangeRequest {
    private float latitude;
    private float longitude;

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public TravelRangeRequest(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
