/*
 * A plain request body of four string fields with getters and setters, sent with the trip detail
 * call; any field left unset stays null.
 */
package com.mc.android.maseraticonnect.module.module.driving.post;

import java.io.Serializable;

/**
 * Body of the trip detail request: the trip, whose it is, and how much to send ("fulltripdata"
 * with the route and events).
 */
public class GetStrokeDetailEntity implements Serializable {
    private String tripId;
    private String vin;
    private String uin;
    /**
     * Sent as free text; the class does not check it against the known values.
     */
    private String detailType;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }
}
