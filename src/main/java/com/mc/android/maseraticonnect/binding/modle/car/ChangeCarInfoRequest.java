/*
 * Carries the fields sent to change a car's details, keyed by din; every field is an optional
 * string that the setters store as given and the getters return as "" when null or empty.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import android.text.TextUtils;

/**
 * Not Serializable, unlike the car-list classes; a fresh instance with nothing set still reads ""
 * from every getter.
 */
public class ChangeCarInfoRequest {


    /**
     * plateNumber : 12345
     * engineId : 1234
     * drivingLicenseRegTime : 2020-12-26 15:41:10.494
     * insuranceCompany :
     * reseller :
     * carNick : share client car nickname
     */

    private String din;
    private String plateNumber;
    private String engineId;
    /**
     * drivingLicenseRegTime is plain text in the sample's date-time-with-milliseconds layout;
     * nothing here parses or checks that format.
     */
    private String drivingLicenseRegTime;
    private String insuranceCompany;
    private String reseller;
    private String carNick;

    /**
     * Each getter maps both null and "" to "", so an unset field and a deliberately cleared one
     * look the same to readers of this object.
     */
    public String getDin() {
        return TextUtils.isEmpty(din)? "":din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getPlateNumber() {
        return TextUtils.isEmpty(plateNumber)? "":plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getEngineId() {
        return TextUtils.isEmpty(engineId)? "":engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getDrivingLicenseRegTime() {
        return TextUtils.isEmpty(drivingLicenseRegTime)? "":drivingLicenseRegTime;
    }

    public void setDrivingLicenseRegTime(String drivingLicenseRegTime) {
        this.drivingLicenseRegTime = drivingLicenseRegTime;
    }

    public String getInsuranceCompany() {
        return TextUtils.isEmpty(insuranceCompany)? "":insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getReseller() {
        return TextUtils.isEmpty(reseller)? "":reseller;
    }

    public void setReseller(String reseller) {
        this.reseller = reseller;
    }

    public String getCarNick() {
        return TextUtils.isEmpty(carNick)? "":carNick;
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }
}
