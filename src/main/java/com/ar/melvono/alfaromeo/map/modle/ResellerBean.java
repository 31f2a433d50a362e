/*
 * Holds a dealer's display text and coordinates as mutable properties with no checks; the numbers
 * read 0 until set. Being Serializable, an instance can be passed as an Intent or Bundle extra, as
 * other screens do with places.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * The car's dealer as a place on the map: name, address, city and position.
 */
public class ResellerBean implements Serializable {
    private String title;
    private String address;
    private String city;
    private double lat;
    private double log;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLog() {
        return log;
    }

    public void setLog(double log) {
        this.log = log;
    }
}
