/*
 * Mutable holder for a reservation request. Each field, from vehicle identifiers through reseller
 * and market codes, mileage, contact details, time and service type, is a String with a getter and
 * a setter. Nothing is validated or converted, and every field stays null until set.
 */
package com.ar.melvono.alfaromeo.map.modle;

public class ReservationRequest {
    private String vin;
    public String getVin() {
        return vin;
    }
    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * uin and din are stored as given, exactly like vin.
     */
    private String uin ;
    public String getUin() {return uin;}
    public void setUin(String uin) {this.uin = uin;}

    private String din ;
    public String getDin() {return din;}
    public void setDin(String din) {this.din = din;}

    private String resellerCode;
    public String getResellerCode() {
        return resellerCode;
    }

    public void setResellerCode(String resellerCode) {
        this.resellerCode = resellerCode;
    }

    private String reservationMarket ;
    public String getReservationMarket() {return reservationMarket;}
    public void setReservationMarket(String reservationMarket) {this.reservationMarket = reservationMarket;}

    /**
     * Mileage is kept as text, so callers parse it themselves when they need a number.
     */
    private String totalMileage;
    public String getTotalMileage() {
        return totalMileage;
    }
    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    private String reservationPerson;
    public String getReservationPerson() {
        return reservationPerson;
    }
    public void setReservationPerson(String reservationPerson) {
        this.reservationPerson = reservationPerson;
    }

    private String reservationPhone;
    public String getReservationPhone() {return reservationPhone;}
    public void setReservationPhone(String reservationPhone) {this.reservationPhone = reservationPhone;}

    /**
     * Reservation time is also text, and its format is whatever the caller passes in.
     */
    private String reservationTime ;
    public String getReservationTime() {
        return reservationTime;
    }
    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    /**
     * Accessor names follow the field spelling, getServiviceType and setServiviceType, so any
     * rename has to change both.
     */
    private String serviviceType;
    public String getServiviceType() {return serviviceType;}
    public void setServiviceType(String serviviceType) {this.serviviceType = serviviceType;}

}
