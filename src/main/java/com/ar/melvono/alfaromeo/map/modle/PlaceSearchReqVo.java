package com.ar.melvono.alfaromeo.map.modle;

/**
 * A place search or suggestion request.
 */
public class PlaceSearchReqVo {
    private String keyword;
    private int pageIndex;
    private int pageSize;
    private int auto_extend;
    private location location;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public location getLocation() {
        return location;
    }

    public void setLocation(location location) {
        this.location = location;
    }

    /**
     * Where to search around.
     */
    public static class location {
        public location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
