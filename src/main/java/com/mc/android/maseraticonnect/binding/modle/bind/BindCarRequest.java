/*
 * Collects the data sent to bind a car: nick, din, type, image URL, vin, plate number and a nested
 * reseller record. The outer string getters turn null or empty into an empty string, but the
 * reseller record and all of its getters return values as stored, so nulls pass through there.
 * Both classes implement Serializable so the whole request can be passed as one serialized object.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

import java.io.Serializable;

public class BindCarRequest implements Serializable {

    /**
     * reseller : {"resellerCode":"string","resellerName":"string","resellerProCode":"string","resellerCityCode":"string","resellerProvince":"string","resellerCity":"string"}
     * carNick : string
     * din : string
     * carType : string
     * carImageUrl : string
     * vin : string
     * plateNumber : string
     */

    private ResellerBean reseller;
    /**
     * Nickname for the car; if set to null it still reads back as "".
     */
    private String carNick;
    private String din;
    private String carType;
    private String carImageUrl;
    private String vin;
    private String plateNumber;

    /**
     * No-argument constructor; the object starts with every field null and is filled through
     * setters.
     */
    public BindCarRequest(){

    }

    /**
     * Each outer string getter follows the same rule: null and "" both come back as "", never
     * null.
     */
    public String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getCarType() {
        return TextUtils.isEmpty(carType) ? "" : carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarImageUrl() {
        return TextUtils.isEmpty(carImageUrl) ? "" : carImageUrl;
    }

    public void setCarImageUrl(String carImageUrl) {
        this.carImageUrl = carImageUrl;
    }

    public String getVin() {
        return TextUtils.isEmpty(vin) ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlateNumber() {
        return TextUtils.isEmpty(plateNumber) ? "" : plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarNick() {
        return TextUtils.isEmpty(carNick) ? "" : carNick;
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }


    /**
     * Returned as stored; null when no reseller has been set.
     */
    public ResellerBean getReseller() {
        return reseller;
    }

    public void setReseller(ResellerBean reseller) {
        this.reseller = reseller;
    }

    /**
     * Must stay Serializable: Java serialization of the enclosing request writes this object too
     * and would throw NotSerializableException otherwise.
     */
    public static class ResellerBean implements Serializable{

        /**
         * resellerCode : string
         * resellerName : string
         * resellerProCode : string
         * resellerCityCode : string
         * resellerProvince : string
         * resellerCity : string
         */

        private String resellerCode;
        private String resellerName;
        private String resellerProCode;
        private String resellerCityCode;
        private String resellerProvince;
        private String resellerCity;

        /**
         * No empty-string defaulting here: null stays null, unlike the getters of the outer class.
         */
        public String getResellerProvince() {
            return resellerProvince;
        }

        public void setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
        }

        public String getResellerCity() {
            return resellerCity;
        }

        public void setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
        }

        public String getResellerName() {
            return resellerName;
        }

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerCode() {
            return resellerCode;
        }

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        /**
         * The field is named resellerProCode, which differs from resellerProvCode in
         * GetCarInfoResponse.ResellerBean; values copied between the two must be mapped by hand.
         */
        public String getResellerProCode() {
            return resellerProCode;
        }

        public void setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
        }

        public String getResellerCityCode() {
            return resellerCityCode;
        }

        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }

    }
}
