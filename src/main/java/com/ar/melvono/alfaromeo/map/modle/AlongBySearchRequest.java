package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * Asks for charging stations along a route.
 */
public class AlongBySearchRequest {
    private LocationBean location;
    private List<Double> polyline;
    private String wayPoints;

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public List<Double> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<Double> polyline) {
        this.polyline = polyline;
    }

    public String getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(String wayPoints) {
        this.wayPoints = wayPoints;
    }

    public AlongBySearchRequest(LocationBean location) {
        this.location = location;
    }

    /**
     * Where the search starts.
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
