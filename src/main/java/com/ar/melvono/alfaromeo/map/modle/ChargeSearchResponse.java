/*
 * Holds one station from a search around a point, with getters only, so it is read-only once
 * built. Its fields match AlongBySearchRes, except that the id is poiid, isSuperCharge is added,
 * and there are no ck, click or tag screen flags.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A charging station found near a point: its id, name, address, distance (m), price per kWh,
 * free and total fast and slow connectors, whether it is a super charger (1), brand and position.
 */
public class ChargeSearchResponse {
    private String poiid;
    private String title;
    private String address;
    /**
     * Float metres; reads 0 if never set.
     */
    private float distance;
    private double unitPrice;
    private int freeQuickConn;
    private int quickConn;
    private int freeNormalConn;
    private int normalConn;
    /**
     * An int flag rather than a boolean, so test it as getIsSuperCharge() == 1.
     */
    private int isSuperCharge;
    private String brandId;
    private String brandName;
    private AlongBySearchRequest.LocationBean location;

    public String getPoiid() {
        return poiid;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public float getDistance() {
        return distance;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getFreeQuickConn() {
        return freeQuickConn;
    }

    public int getQuickConn() {
        return quickConn;
    }

    public int getFreeNormalConn() {
        return freeNormalConn;
    }

    public int getNormalConn() {
        return normalConn;
    }

    public int getIsSuperCharge() {
        return isSuperCharge;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public AlongBySearchRequest.LocationBean getLocation() {
        return location;
    }
}
