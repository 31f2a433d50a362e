// Stand-in for the Tencent place-search SDK's SearchParam: a keyword search, in a city or near a point.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SearchParam {

    private String keyword;
    private Region region;
    private Nearby nearby;
    private boolean orderByDistance;
    private int pageIndex = 1;
    private int pageSize = 10;

    public SearchParam() {
    }

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SearchParam(String keyword, Nearby nearby) {
        this.keyword = keyword;
        this.nearby = nearby;
    }

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region region) {
        this.region = region;
        this.nearby = null;
        return this;
    }

    public SearchParam boundary(Nearby nearby) {
        this.nearby = nearby;
        this.region = null;
        return this;
    }

    /** True sorts the results nearest first. */
    public SearchParam orderby(boolean byDistance) {
        this.orderByDistance = byDistance;
        return this;
    }

    /** Pages count from 1. */
    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Region getRegion() {
        return region;
    }

    public Nearby getNearby() {
        return nearby;
    }

    public boolean isOrderByDistance() {
        return orderByDistance;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** A city to search in; with auto-extend the search widens when the city has no match. */
    public static class Region {
        private String city;
        private LatLng center;
        private boolean autoExtend;

        public Region() {
        }

        public Region(String city) {
            this.city = city;
        }

        public Region poi(String city) {
            this.city = city;
            return this;
        }

        public Region center(LatLng center) {
            this.center = center;
            return this;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public String getCity() {
            return city;
        }

        public LatLng getCenter() {
            return center;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }

    /** A circle around a point, radius in metres. */
    public static class Nearby {
        private final LatLng center;
        private final int radius;

        public Nearby(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }

        public LatLng getCenter() {
            return center;
        }

        public int getRadius() {
            return radius;
        }
    }
}
