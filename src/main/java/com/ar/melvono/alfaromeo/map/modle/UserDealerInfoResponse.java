/*
 * Carries a dealer's contact text and position as mutable properties with no checks; being
 * Serializable, it can be passed as an Intent or Bundle extra. The position is the pair
 * resellerDimension and resellerLongitude, both 0 until set, while the strings read null until
 * set.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * The user's chosen dealer: code, name, city, address, phone and position (dimension is the
 * latitude).
 */
public class UserDealerInfoResponse implements Serializable {
    private String resellerCode;
    private String resellerName;
    private String resellerCity;
    private String resellerAdress;
    private String resellerPhone;
    private double resellerDimension;
    /**
     * Read together with resellerDimension; an unset pair reads 0, 0, which cannot be told apart
     * from a real point at that spot.
     */
    private double resellerLongitude;

    public String getResellerCode() {
        return resellerCode;
    }

    public void setResellerCode(String resellerCode) {
        this.resellerCode = resellerCode;
    }

    public String getResellerName() {
        return resellerName;
    }

    public void setResellerName(String resellerName) {
        this.resellerName = resellerName;
    }

    public String getResellerCity() {
        return resellerCity;
    }

    public void setResellerCity(String resellerCity) {
        this.resellerCity = resellerCity;
    }

    public String getResellerAdress() {
        return resellerAdress;
    }

    public void setResellerAdress(String resellerAdress) {
        this.resellerAdress = resellerAdress;
    }

    public String getResellerPhone() {
        return resellerPhone;
    }

    public void setResellerPhone(String resellerPhone) {
        this.resellerPhone = resellerPhone;
    }

    public double getResellerDimension() {
        return resellerDimension;
    }

    public void setResellerDimension(double resellerDimension) {
        this.resellerDimension = resellerDimension;
    }

    public double getResellerLongitude() {
        return resellerLongitude;
    }

    public void setResellerLongitude(double resellerLongitude) {
        this.resellerLongitude = resellerLongitude;
    }
}
