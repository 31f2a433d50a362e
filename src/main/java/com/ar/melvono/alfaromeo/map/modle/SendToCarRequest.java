/*
 * Bundles a send request: the target vin, the operator and an ordered list of named points. Points
 * are immutable once built and keep latitude and longitude as strings, so the caller formats the
 * numbers and nothing here checks them.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * Sends places (the route's destination and stops) to the car of vin, on behalf of operator.
 */
public class SendToCarRequest {
    private String vin;
    private String operator;
    /**
     * Stored as the given reference; a null list stays null.
     */
    private List<LocationsDTO> locations;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<LocationsDTO> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationsDTO> locations) {
        this.locations = locations;
    }

    public static class LocationsDTO {
        private String lat;
        private String lng;
        private String name;

        public LocationsDTO(String lat, String lng, String name) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }
    }
}
