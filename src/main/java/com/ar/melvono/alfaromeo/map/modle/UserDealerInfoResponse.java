package com.ar.melvono.alfaromeo.map.modle;

/**
 * The dealer chosen by the user for a car.
 */
public class UserDealerInfoResponse {
    private String resellerCode;
    private String resellerName;
    private String resellerPhone;
    private String resellerAdress;
    private String resellerCity;
    private double resellerDimension;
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

    public String getResellerPhone() {
        return resellerPhone;
    }

    public void setResellerPhone(String resellerPhone) {
        this.resellerPhone = resellerPhone;
    }

    public String getResellerAdress() {
        return resellerAdress;
    }

    public void setResellerAdress(String resellerAdress) {
        this.resellerAdress = resellerAdress;
    }

    public String getResellerCity() {
        return resellerCity;
    }

    public void setResellerCity(String resellerCity) {
        this.resellerCity = resellerCity;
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
