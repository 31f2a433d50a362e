/*
 * Holds one charging station returned by an along-route search. The station data have getters
 * only, while ck, click and tag have setters so the screen can change them per station. The
 * position reuses the request's LocationBean, with text coordinates.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A charging station along a route. ck marks one already on the route, click one expanded in
 * the list, tag how its marker is drawn.
 */
public class AlongBySearchRes {
    private String id;
    private String title;
    private String address;
    /**
     * Distance is a float while unitPrice is a double; both read 0 if never set.
     */
    private float distance;
    private double unitPrice;
    /**
     * quickConn and normalConn are totals, and the free counts are how many of those are free,
     * e.g. freeQuickConn 2 of quickConn 6.
     */
    private int freeQuickConn;
    private int quickConn;
    private int freeNormalConn;
    private int normalConn;
    private String brandId;
    private String brandName;
    private AlongBySearchRequest.LocationBean location;
    /**
     * ck, click and tag start as false, false and 0 until set.
     */
    private boolean ck;
    private boolean click;
    private int tag;

    public String getId() {
        return id;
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

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public AlongBySearchRequest.LocationBean getLocation() {
        return location;
    }

    public boolean isCk() {
        return ck;
    }

    public void setCk(boolean ck) {
        this.ck = ck;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
