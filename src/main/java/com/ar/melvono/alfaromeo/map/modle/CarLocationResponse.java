package com.ar.melvono.alfaromeo.map.modle;

/**
 * Where the car last reported itself: GPS position and the time (ms) of the report. Title and
 * address are filled in on the phone from an address lookup.
 */
public class CarLocationResponse {
    private DataBean data;
    private long timestamp;
    private String title;
    private String address;

    public DataBean getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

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

    /**
     * A position in degrees.
     */
    public static class DataBean {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
