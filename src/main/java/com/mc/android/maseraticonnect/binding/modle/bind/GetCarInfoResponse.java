/*
 * Holds a car's details: din, engine id, plate, nick, type, vin, type image URL, driving-licence
 * registration time and a nested reseller record. Most string getters turn null or empty into an
 * empty string; getCarNick and getReseller return their fields as stored and can yield null. The
 * nested reseller class here maps null to an empty string in every getter, unlike the reseller
 * class inside BindCarRequest.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class GetCarInfoResponse {

    /**
     * din : string
     * engineId : string
     * plateNumber : string
     * carNick : string
     * carType : string
     * vin : string
     * carTypeImageUrl : string
     * reseller : {"resellerCity":"string","resellerCode":"string","resellerName":"string","resellerCityCode":"string","resellerProvince":"string","resellerProvCode":"string"}
     */

    private String din;
    private String engineId;
    private String plateNumber;
    private String carNick;
    private String carType;
    private String vin;
    private String carTypeImageUrl;
    /**
     * Null when no reseller was set; check before reading its fields.
     */
    private ResellerBean reseller;
    /**
     * Read through getDrivingLicenseRegTime, which returns "" when unset; the string is passed on
     * without any date parsing.
     */
    private String drivingLicenseRegTime;

    /**
     * Returns the stored nick as is, so null can reach the caller here, unlike every other string
     * getter in this class.
     */
    public String getCarNick() {
        return carNick;
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }

    /**
     * Standard rule for this class: null or empty reads back as "".
     */
    public String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getEngineId() {
        return TextUtils.isEmpty(engineId) ? "" : engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getPlateNumber() {
        return TextUtils.isEmpty(plateNumber) ? "" : plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * An empty string here means no registration time was stored, or an empty one was.
     */
    public String getDrivingLicenseRegTime() {
        return TextUtils.isEmpty(drivingLicenseRegTime) ? "" : drivingLicenseRegTime;
    }

    public void setDrivingLicenseRegTime(String drivingLicenseRegTime) {
        this.drivingLicenseRegTime = drivingLicenseRegTime;
    }

    public String getVin() {
        return TextUtils.isEmpty(vin) ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarType() {
        return TextUtils.isEmpty(carType) ? "" : carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Returns "" for a missing image URL, so an image loader receives an empty string, not null.
     */
    public String getCarTypeImageUrl() {
        return TextUtils.isEmpty(carTypeImageUrl) ? "" : carTypeImageUrl;
    }

    public void setCarTypeImageUrl(String carTypeImageUrl) {
        this.carTypeImageUrl = carTypeImageUrl;
    }

    public ResellerBean getReseller() {
        return reseller;
    }

    public void setReseller(ResellerBean reseller) {
        this.reseller = reseller;
    }

    /**
     * Not Serializable, unlike BindCarRequest.ResellerBean, and it names the province code
     * resellerProvCode rather than resellerProCode, so copying into a bind request needs each
     * field set explicitly.
     */
    public static class ResellerBean {
        /**
         * resellerCity : string
         * resellerCode : string
         * resellerName : string
         * resellerCityCode : string
         * resellerProvince : string
         * resellerProvCode : string
         */

        private String resellerCity;
        private String resellerCode;
        private String resellerName;
        private String resellerCityCode;
        private String resellerProvince;
        private String resellerProvCode;

        /**
         * Each reseller getter maps null or empty to "".
         */
        public String getResellerProvince() {
            return TextUtils.isEmpty(resellerProvince) ? "" : resellerProvince;
        }

        public void setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
        }

        public String getResellerCity() {
            return TextUtils.isEmpty(resellerCity) ? "" : resellerCity;
        }

        public void setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
        }

        public String getResellerName() {
            return TextUtils.isEmpty(resellerName) ? "" : resellerName;
        }

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerCode() {
            return TextUtils.isEmpty(resellerCode) ? "" : resellerCode;
        }

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        public String getResellerProvCode() {
            return TextUtils.isEmpty(resellerProvCode) ? "" : resellerProvCode;
        }

        public void setResellerProvCode(String resellerProvCode) {
            this.resellerProvCode = resellerProvCode;
        }

        /**
         * City code; "" when unset.
         */
        public String getResellerCityCode() {
            return TextUtils.isEmpty(resellerCityCode) ? "" : resellerCityCode;
        }

        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }
    }
}
