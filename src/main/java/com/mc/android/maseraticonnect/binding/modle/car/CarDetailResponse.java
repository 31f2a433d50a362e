/*
 * Describes one car: its identity (vin, din, plate, engine id), owner and nickname, a nested
 * ResellerBean with the dealer's province, city, name and codes, binding and sharing data,
 * timestamps, and authorization contact details. Most string getters return "" for null or empty,
 * so the values can be shown directly. The nickname goes through StringUtils.handleNullString
 * instead, and reseller is returned as stored and may be null. Numeric and boolean fields have no
 * such handling and fall back to Java defaults (0 or false) when never set, so a stored 0 cannot
 * be told apart from a missing value.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import android.text.TextUtils;

import com.tencent.cloud.iov.util.StringUtils;

public class CarDetailResponse {

    private String vin;
    private String carOwnerName;
    private ResellerBean reseller;
    private String plateNumber;
    private String carNick;
    private String drivingLicenseRegTime;
    private String engineId;
    private String carType;
    private String insuranceCompany;
    /**
     * bindType, vehicleType and availableStatus are plain int codes with no range checks; 0 is
     * also the value left when a field is never set.
     */
    private int bindType;
    /**
     * The share window start and end and the created and updated times are longs that the getters
     * pass through unconverted, so their unit is whatever the source supplied, and no check keeps
     * the start before the end.
     */
    private long shareStartTime;
    private long shareEndTime;
    private long createdOn;
    private long updatedOn;
    private String carTypeImageUrl;
    /**
     * din is a long here, while CarDinRequest holds it as a String, so passing it from this object
     * into that request needs a conversion such as String.valueOf.
     */
    private long din;
    private int vehicleType;
    /**
     * The field is named isAuthAdmin, but its accessors are isAuthAdmin() and setAuthAdmin(). Code
     * that maps by field name sees isAuthAdmin, while code that maps bean properties sees
     * authAdmin, so renaming either side can change how the value is read.
     */
    private boolean isAuthAdmin;
    private int availableStatus;
    private String engineType;
    private String authorizedPersonName;
    private String authorizedPhone;

    private String authType;

    public String getVin() {
        return TextUtils.isEmpty(vin)?"":vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarOwnerName() {
        return TextUtils.isEmpty(carOwnerName)?"":carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    /**
     * Returns the nested reseller as stored, with no empty default, so callers must check for null
     * before reading dealer fields.
     */
    public ResellerBean getReseller() {
        return reseller;
    }

    public void setReseller(ResellerBean reseller) {
        this.reseller = reseller;
    }

    public String getPlateNumber() {
        return TextUtils.isEmpty(plateNumber)?"":plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Uses StringUtils.handleNullString rather than the TextUtils check used by the other string
     * getters, so its result on null or empty input follows that helper.
     */
    public String getCarNick() {
        return StringUtils.handleNullString(carNick);
    }

    public void setCarNick(String carNick) {
        this.carNick = carNick;
    }

    public String getDrivingLicenseRegTime() {
        return TextUtils.isEmpty(drivingLicenseRegTime)?"":drivingLicenseRegTime;
    }

    public void setDrivingLicenseRegTime(String drivingLicenseRegTime) {
        this.drivingLicenseRegTime = drivingLicenseRegTime;
    }

    public String getEngineId() {
        return TextUtils.isEmpty(engineId)?"":engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getInsuranceCompany() {
        return TextUtils.isEmpty(insuranceCompany)?"":insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public long getShareStartTime() {
        return shareStartTime;
    }

    public void setShareStartTime(long shareStartTime) {
        this.shareStartTime = shareStartTime;
    }

    public long getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(long shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public long getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(long updatedOn) {
        this.updatedOn = updatedOn;
    }

    public long getDin() {
        return din;
    }

    public void setDin(long din) {
        this.din = din;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public boolean isAuthAdmin() {
        return isAuthAdmin;
    }

    public void setAuthAdmin(boolean authAdmin) {
        isAuthAdmin = authAdmin;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public String getEngineType() {
        return TextUtils.isEmpty(engineType)?"":engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getAuthorizedPersonName() {
        return TextUtils.isEmpty(authorizedPersonName)?"":authorizedPersonName;
    }

    public void setAuthorizedPersonName(String authorizedPersonName) {
        this.authorizedPersonName = authorizedPersonName;
    }

    public String getAuthorizedPhone() {
        return TextUtils.isEmpty(authorizedPhone)?"":authorizedPhone;
    }

    public void setAuthorizedPhone(String authorizedPhone) {
        this.authorizedPhone = authorizedPhone;
    }

    public String getCarType() {
        return TextUtils.isEmpty(carType)?"":carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeImageUrl() {
        return TextUtils.isEmpty(carTypeImageUrl)?"":carTypeImageUrl;
    }

    public void setCarTypeImageUrl(String carTypeImageUrl) {
        this.carTypeImageUrl = carTypeImageUrl;
    }

    public String getAuthType() {
        return TextUtils.isEmpty(authType)?"":authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    /**
     * Keeps the dealer's province and city both as codes (resellerProCode, resellerCityCode) and
     * as names (resellerProvince, resellerCity); each is set separately, and every getter returns
     * "" for null or empty.
     */
    public static class ResellerBean {

        private String resellerProCode;
        private String resellerCityCode;
        private String resellerName;
        private String resellerCode;
        private String resellerProvince;
        private String resellerCity;

        public String getResellerProvince() {
            return TextUtils.isEmpty(resellerProvince)?"":resellerProvince;
        }

        public void setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
        }

        public String getResellerCity() {
            return TextUtils.isEmpty(resellerCity)?"":resellerCity;
        }

        public void setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
        }

        public String getResellerName() {
            return TextUtils.isEmpty(resellerName)?"":resellerName;
        }

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerCode() {
            return TextUtils.isEmpty(resellerCode)?"":resellerCode;
        }

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        public String getResellerProCode() {
            return TextUtils.isEmpty(resellerProCode)?"":resellerProCode;
        }

        public void setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
        }

        public String getResellerCityCode() {
            return TextUtils.isEmpty(resellerCityCode)?"":resellerCityCode;
        }

        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }
    }
}
