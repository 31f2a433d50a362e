/*
 * Holds the car's last position. Every field has a setter, so one object can be filled in two
 * steps: timestamp and data first, and title and address later, which stay null until then.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * The car's last reported position: when it was reported (ms), its GPS coordinates in data, and
 * the place name and address the screen fills in after looking the position up.
 */
public class CarLocationResponse {
    /**
     * Kept as a long because a millisecond time since 1970 already exceeds the int range of about
     * 2.1 billion.
     */
    private long timestamp;
    /**
     * Null until set, so check it before reading the coordinates.
     */
    private DataBean data;
    private String title;
    private String address;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    public static class DataBean {
        /**
         * Coordinates are doubles here, unlike the text coordinates of the search beans, and both
         * read 0.0 if never set.
         */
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
