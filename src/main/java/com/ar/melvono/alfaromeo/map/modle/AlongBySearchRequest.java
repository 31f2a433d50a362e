/*
 * Carries an along-route charging search: the constructor fixes the car's position, and the route
 * line and waypoints are set afterwards and stay null until then. LocationBean is also reused as
 * the station position in the search results.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * Searches charging stations along a route: the car's position, the route line as flat
 * lat,lng pairs and the route's waypoints.
 */
public class AlongBySearchRequest {
    /**
     * Has no setter, so it can only be given through the constructor.
     */
    private LocationBean location;
    /**
     * Two floats per point, in order: points (a,b) then (c,d) are stored as [a, b, c, d].
     */
    private List<Float> polyline;
    private String wayPoints;

    public AlongBySearchRequest(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }

    public List<Float> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<Float> polyline) {
        this.polyline = polyline;
    }

    public String getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(String wayPoints) {
        this.wayPoints = wayPoints;
    }

    public static class LocationBean {
        /**
         * Coordinates are kept as text, not numbers, and both stay null until set.
         */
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
