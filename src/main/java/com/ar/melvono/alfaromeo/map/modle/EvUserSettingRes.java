package com.ar.melvono.alfaromeo.map.modle;

/**
 * The user's EV preferences: charge limits, dynamic range and route preference.
 */
public class EvUserSettingRes {
    private String vin;
    private int chargeMin;
    private int chargeMax;
    private int dynamicTravelRange;
    private int dynamicTravelRangeStatus;
    private String route;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getChargeMin() {
        return chargeMin;
    }

    public void setChargeMin(int chargeMin) {
        this.chargeMin = chargeMin;
    }

    public int getChargeMax() {
        return chargeMax;
    }

    public void setChargeMax(int chargeMax) {
        this.chargeMax = chargeMax;
    }

    public int getDynamicTravelRange() {
        return dynamicTravelRange;
    }

    public void setDynamicTravelRange(int dynamicTravelRange) {
        this.dynamicTravelRange = dynamicTravelRange;
    }

    public int getDynamicTravelRangeStatus() {
        return dynamicTravelRangeStatus;
    }

    public void setDynamicTravelRangeStatus(int dynamicTravelRangeStatus) {
        this.dynamicTravelRangeStatus = dynamicTravelRangeStatus;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
