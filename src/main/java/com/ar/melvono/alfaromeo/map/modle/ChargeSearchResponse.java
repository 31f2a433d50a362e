package com.ar.melvono.alfaromeo.map.modle;

/**
 * A charging station found by a search.
 */
public class ChargeSearchResponse {
    private String title;
    private String address;
    private float distance;
    private int freeQuickConn;
    private int quickConn;
    private int freeNormalConn;
    private int normalConn;
    private double unitPrice;
    private int isSuperCharge;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getFreeQuickConn() {
        return freeQuickConn;
    }

    public void setFreeQuickConn(int freeQuickConn) {
        this.freeQuickConn = freeQuickConn;
    }

    public int getQuickConn() {
        return quickConn;
    }

    public void setQuickConn(int quickConn) {
        this.quickConn = quickConn;
    }

    public int getFreeNormalConn() {
        return freeNormalConn;
    }

    public void setFreeNormalConn(int freeNormalConn) {
        this.freeNormalConn = freeNormalConn;
    }

    public int getNormalConn() {
        return normalConn;
    }

    public void setNormalConn(int normalConn) {
        this.normalConn = normalConn;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getIsSuperCharge() {
        return isSuperCharge;
    }

    public void setIsSuperCharge(int isSuperCharge) {
        this.isSuperCharge = isSuperCharge;
    }
}
