package com.ar.melvono.alfaromeo.map.modle;

/**
 * A charging station along a route; tag, ck and click are kept by the screen (2 marks a station
 * chosen as a stop).
 */
public class AlongBySearchRes {
    private String title;
    private String address;
    private String brandId;
    private String brandName;
    private float distance;
    private int freeQuickConn;
    private int quickConn;
    private int freeNormalConn;
    private int normalConn;
    private double unitPrice;
    private LocationBean location;
    private int tag;
    private boolean ck;
    private boolean click;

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

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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

    /**
     * Coordinates of the station.
     */
    public static class LocationBean {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
