/*
 * Mutable holder for a car's VIN, nickname and total mileage, each read and replaced through plain
 * getters and setters with no checks.
 */
package com.ar.melvono.alfaromeo.map.modle;

public class CarInfoResponse {
    String vin;
    String carNick;
    /**
     * Mileage is kept as text, so callers must parse it before doing any arithmetic; it stays null
     * until set.
     */
    String totalMileage;

    public String getCarNick() {
        return carNick;
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
