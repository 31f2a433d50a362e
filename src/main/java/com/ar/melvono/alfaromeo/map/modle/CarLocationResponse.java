package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * The car's last known position: coordinates in data, the place title and address, and when it
 * was reported.
 */
public class CarLocationResponse implements Serializable {
    private DataBean data;
    private String title;
    private String address;
    private long timestamp;

    public DataBean getData() {
        return data;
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

    public long getTimestamp() {
        return timestamp;
    }

    public static class DataBean implements Serializable {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
