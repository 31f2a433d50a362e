/*
 * Holds a map destination whose four text values are all given to the constructor and can each be
 * changed later through setters. It is Serializable, so the whole object can be stored or sent by
 * Java serialization.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * A destination on the map: latitude and longitude as text, its title and address.
 */
public class DestinationLocation implements Serializable {
    private String lat;
    private String log;
    private String title;
    private String address;

    /**
     * All arguments are strings, so swapping two of them still compiles; keep the order lat, log,
     * title, address.
     */
    public DestinationLocation(String lat, String log, String title, String address) {
        this.lat = lat;
        this.log = log;
        this.title = title;
        this.address = address;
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
