/*
 * Holds one car's EV settings, keyed by vin. Every field has a setter, so the same object can be
 * edited in place.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * The user's EV settings for a car: the charge window in percent, the dynamic range (on = 1) and
 * its value, and the route preference as comma-separated driving_policy codes.
 */
public class EvUserSettingRes {
    private String vin;
    /**
     * Whole percentages, with chargeMin the low end and chargeMax the high end of the window, e.g.
     * 20 and 80.
     */
    private int chargeMin;
    private int chargeMax;
    /**
     * The default 0 is not 1, so a new object starts with dynamic range off.
     */
    private int dynamicTravelRangeStatus;
    private int dynamicTravelRange;
    /**
     * Codes are joined by commas, so split on ',' to read them; two codes a and b are held as
     * "a,b".
     */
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

    public int getDynamicTravelRangeStatus() {
        return dynamicTravelRangeStatus;
    }

    public void setDynamicTravelRangeStatus(int dynamicTravelRangeStatus) {
        this.dynamicTravelRangeStatus = dynamicTravelRangeStatus;
    }

    public int getDynamicTravelRange() {
        return dynamicTravelRange;
    }

    public void setDynamicTravelRange(int dynamicTravelRange) {
        this.dynamicTravelRange = dynamicTravelRange;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
