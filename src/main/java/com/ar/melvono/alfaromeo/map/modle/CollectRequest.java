/*
 * Holds a place to save, filled through setters. It is Serializable, so Java serialization can
 * write it and read it back as a whole.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * A place to save: type 0 is a favourite, 1 home, 2 company; coordinates as text.
 */
public class CollectRequest implements Serializable {
    private String name;
    private String address;
    /**
     * Latitude and longitude are strings here, unlike the doubles in
     * HomeCompanyResponse.AddressBean.
     */
    private String latitude;
    private String longitude;
    /**
     * Reads 0, a favourite, when never set, so saving a home or company must set it to 1 or 2.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
