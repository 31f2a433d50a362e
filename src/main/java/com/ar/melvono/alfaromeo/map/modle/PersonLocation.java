/*
 * Holds the user's own position, with all five values given to the constructor as text. City has a
 * getter only and keeps its constructor value, while the other four have setters. It is
 * Serializable, so the object can be written and read back as a whole.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * The user's own position: its city, latitude and longitude as text, a title and an address.
 */
public class PersonLocation implements Serializable {
    private String city;
    private String lat;
    private String log;
    private String title;
    private String address;

    /**
     * Five string arguments in a row compile in any order, so swapping lat and log goes unnoticed;
     * match the parameter order.
     */
    public PersonLocation(String city, String lat, String log, String title, String address) {
        this.city = city;
        this.lat = lat;
        this.log = log;
        this.title = title;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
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
}
