/*
 * Built with setters only, so every field starts as null or 0 and must be set before sending.
 * Coordinates are text, while distance is an int count of metres.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * Searches charging stations around a point: within distance metres, of the given brands (all
 * when empty), one page at a time.
 */
public class ChargeSearchRequest {
    private String lat;
    private String lng;
    /**
     * An int, so the radius is in whole metres, e.g. 5000 for five kilometres.
     */
    private int distance;
    private List<String> brandIds;
    /**
     * pageIndex and pageSize both read 0 until set.
     */
    private int pageIndex;
    private int pageSize;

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<String> getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(List<String> brandIds) {
        this.brandIds = brandIds;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
