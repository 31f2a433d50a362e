/*
 * Carries the input of a place search as plain properties that a caller fills before sending: a
 * keyword, a centre point, paging numbers and the auto_extend flag. The centre is an immutable
 * nested location; the other fields have setters and read null or 0 until set.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A place search or suggestion request: the keyword, the point to search around, the page, and
 * whether the search may widen beyond the city (auto_extend 1).
 */
public class PlaceSearchReqVo {
    private String keyword;
    private location location;
    private int pageIndex;
    private int pageSize;
    private int auto_extend;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public location getLocation() {
        return location;
    }

    public void setLocation(location location) {
        this.location = location;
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

    public int getAuto_extend() {
        return auto_extend;
    }

    public void setAuto_extend(int auto_extend) {
        this.auto_extend = auto_extend;
    }

    /**
     * Lowercase-named point type; lat and lng are fixed by the constructor and have no setters, so
     * moving the centre needs a new instance.
     */
    public static class location {
        private double lat;
        private double lng;

        public location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
