package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * Destinations sent to the car's navigation.
 */
public class SendToCarRequest {
    private String vin;
    private String operator;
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

    /**
     * One destination.
     */
    public static class LocationsDTO {
        public LocationsDTO() {
        }

        public LocationsDTO(String lat, String lng, String name) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
        }

        private String lat;
        private String lng;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
