/*
 * Holds the car-list reply as a tree of plain serializable objects. The outer object carries
 * account-level counts, a current-vehicle string, an auth name and a list of CarListBean entries,
 * and each entry in turn holds lists of FlowBean and NotActiveTrafficPackagesBean entries. Data
 * enters only through the setters, which store values as given, and leaves through the getters,
 * which turn null or empty strings into "" and null lists into new empty lists. No field is
 * computed from another, so counts, quotas and flags are kept exactly as set.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import android.text.TextUtils;

import com.tencent.cloud.iov.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, as do all three nested classes, so a whole response tree can go through
 * Java serialization; any List passed to a setter must itself be serializable, as ArrayList is, or
 * writing the object throws NotSerializableException.
 */
public class CarListResponse implements Serializable {

    /**
     * numOfAuthFail : 0
     * numOfTotalCars : 16
     * personalAuthCarNum : 14
     */

    private boolean enableRsv;//true:打开远程预约，false:关闭远程预约

    /**
     * Returns the response-level flag, a separate field from each CarListBean's enableRsv and not
     * synced with it; being a primitive it reads false until set.
     */
    public boolean getEnableRsv() {
        return enableRsv;
    }

    public void setEnableRsv(boolean enableRsv) {
        this.enableRsv = enableRsv;
    }

    private String authName;
    /**
     * Kept as a plain string rather than a reference into carList; nothing here checks that it
     * matches any entry's din or vin.
     */
    private String iovCurrentVehicle;
    /**
     * These three counts are primitives that read 0 until set and are stored as given, never
     * derived from carList; for example numOfTotalCars can be 16 while getCarList().size() is 0.
     */
    private int numOfAuthFail;
    private int numOfTotalCars;
    private int personalAuthCarNum;
    private List<CarListBean> carList;

    /**
     * Both string getters here map null and "" alike to "", so a caller always gets a non-null
     * value but cannot tell an absent name from an empty one.
     */
    public String getAuthName() {
        return TextUtils.isEmpty(authName)? "":authName;
    }
    public String getIovCurrentVehicle() {
        return TextUtils.isEmpty(iovCurrentVehicle)? "":iovCurrentVehicle;
    }
    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }


    public int getNumOfAuthFail() {
        return numOfAuthFail;
    }

    public void setNumOfAuthFail(int numOfAuthFail) {
        this.numOfAuthFail = numOfAuthFail;
    }

    public int getNumOfTotalCars() {
        return numOfTotalCars;
    }

    public void setNumOfTotalCars(int numOfTotalCars) {
        this.numOfTotalCars = numOfTotalCars;
    }

    public int getPersonalAuthCarNum() {
        return personalAuthCarNum;
    }

    public void setPersonalAuthCarNum(int personalAuthCarNum) {
        this.personalAuthCarNum = personalAuthCarNum;
    }

    /**
     * Returns the stored list itself when present, so edits through it change this object; when
     * the field is null it returns a new empty ArrayList on each call, and items added to that
     * list are not kept.
     */
    public List<CarListBean> getCarList() {
        if(carList==null) return new ArrayList<>();
        return carList;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show up here;
     * passing null is allowed and makes getCarList return an empty list.
     */
    public void setCarList(List<CarListBean> carList) {
        this.carList = carList;
    }

    /**
     * One car entry; like the outer class it normalizes only on read, so its setters accept null
     * and the string getters hand back "" in its place.
     */
    public static class CarListBean implements Serializable {
        /**
         * authType : 2
         * isDefault : true
         * bindType : 1
         * isAuthAdmin : false
         * plateNumber :
         * vehicleType : 1
         * createdOn : 1633764346000
         */

        private boolean enableRsv;//true:打开远程预约，false:关闭远程预约

        /**
         * Per-car flag, read and written independently of the response-level enableRsv.
         */
        public boolean getEnableRsv() {
            return enableRsv;
        }

        public void setEnableRsv(boolean enableRsv) {
            this.enableRsv = enableRsv;
        }

        private String defaultImg;
        private boolean isDefault;
        private String authName;
        private boolean isAuthAdmin;
        /**
         * Integer codes such as availableStatus, bindType, vehicleType and authType are stored as
         * raw ints with no validation and read 0 when never set, which a caller cannot tell apart
         * from a sent 0.
         */
        private int availableStatus;
        private String din;
        private int bindType;
        private String vin;
        private String carNick;
        private int vehicleType;
        private String plateNumber;
        /**
         * createdOn and updatedOn are long because values like the sample 1633764346000 exceed the
         * int maximum of 2147483647 and would not fit in an int.
         */
        private long createdOn;
        private long updatedOn;
        private String engineType;
        private String carType;
        private String carTypeImageUrl;
        private int authType;

        private List<FlowBean> flow;
        private List<NotActiveTrafficPackagesBean> notActiveTrafficPackages;
        private long remindCount;

        public String getDefaultImg() {
            return defaultImg;
        }

        public void setDefaultImg(String defaultImg) {
            this.defaultImg = defaultImg;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public String getAuthName() {
            return TextUtils.isEmpty(authName)? "":authName;
        }

        public void setAuthName(String authName) {
            this.authName = authName;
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

        public String getDin() {
            return TextUtils.isEmpty(din)? "":din;
        }

        public void setDin(String din) {
            this.din = din;
        }

        public int getBindType() {
            return bindType;
        }

        public void setBindType(int bindType) {
            this.bindType = bindType;
        }

        public String getVin() {
            return TextUtils.isEmpty(vin)? "":vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Unlike the sibling string getters, carNick goes through StringUtils.handleNullString
         * instead of the inline TextUtils.isEmpty check, so its result for null or empty input
         * follows that helper.
         */
        public String getCarNick() {
            return StringUtils.handleNullString(carNick);
        }

        public void setCarNick(String carNick) {
            this.carNick = carNick;
        }

        public int getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getPlateNumber() {
            return TextUtils.isEmpty(plateNumber)? "":plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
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


        public String getEngineType() {
            return TextUtils.isEmpty(engineType)? "":engineType;
        }

        public void setEngineType(String engineType) {
            this.engineType = engineType;
        }

        public String getCarType() {
            return TextUtils.isEmpty(carType)? "":carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarTypeImageUrl() {
            return TextUtils.isEmpty(carTypeImageUrl)? "":carTypeImageUrl;
        }

        public void setCarTypeImageUrl(String carTypeImageUrl) {
            this.carTypeImageUrl = carTypeImageUrl;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        /**
         * Same null rule as getCarList: a missing flow list yields a fresh empty ArrayList per
         * call that is not stored, while a present list is returned as the live instance.
         */
        public List<FlowBean> getFlow() {
            if(flow==null) return new ArrayList<>();
            return flow;
        }

        public void setFlow(List<FlowBean> flow) {
            this.flow = flow;
        }

        /**
         * Follows the same rule, so callers can iterate without a null check but must use
         * setNotActiveTrafficPackages to attach a new list.
         */
        public List<NotActiveTrafficPackagesBean> getNotActiveTrafficPackages() {
            if(notActiveTrafficPackages==null) return new ArrayList<>();
            return notActiveTrafficPackages;
        }

        public void setNotActiveTrafficPackages(List<NotActiveTrafficPackagesBean> notActiveTrafficPackages) {
            this.notActiveTrafficPackages = notActiveTrafficPackages;
        }

        public long getRemindCount() {
            return remindCount;
        }

        public void setRemindCount(long remindCount) {
            this.remindCount = remindCount;
        }
        /**
         * One data-package entry; the three quota ints are stored side by side and never
         * recomputed from each other.
         */
        public static class FlowBean implements Serializable {
            /**
             * unit : M
             * status : 1
             * sku : MC20220501TP_01
             * expirationTime : 2022-05-04
             * trafficPackageName : 马瑟拉蒂互联流量包-年
             * quota : 20452
             * quotaUsage : 441
             * quotaBalance : 20011
             */

            private String unit;
            /**
             * status is a String, so a value like the sample 1 arrives as text and must be
             * compared as a string, not as a number.
             */
            private String status;
            private String sku;
            private String expirationTime;
            private String trafficPackageName;
            /**
             * In the sample, quota 20452 minus quotaUsage 441 gives 20011, equal to quotaBalance,
             * but this class does not enforce that; setting one of the three leaves the others
             * unchanged.
             */
            private int quota;
            private int quotaUsage;
            private int quotaBalance;

            public int getQuotaUsage() {
                return quotaUsage;
            }

            public void setQuotaUsage(int quotaUsage) {
                this.quotaUsage = quotaUsage;
            }

            public int getQuotaBalance() {
                return quotaBalance;
            }

            public void setQuotaBalance(int quotaBalance) {
                this.quotaBalance = quotaBalance;
            }

            public String getUnit() {
                return TextUtils.isEmpty(unit)? "":unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getStatus() {
                return TextUtils.isEmpty(status)? "":status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSku() {
                return TextUtils.isEmpty(sku)? "":sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getExpirationTime() {
                return TextUtils.isEmpty(expirationTime)? "":expirationTime;
            }

            public void setExpirationTime(String expirationTime) {
                this.expirationTime = expirationTime;
            }

            public String getTrafficPackageName() {
                return TextUtils.isEmpty(trafficPackageName)? "":trafficPackageName;
            }

            public void setTrafficPackageName(String trafficPackageName) {
                this.trafficPackageName = trafficPackageName;
            }

            public int getQuota() {
                return quota;
            }

            public void setQuota(int quota) {
                this.quota = quota;
            }
        }

        /**
         * A package that has not started yet; all four fields are strings, so dates and traffic
         * amounts are carried as text with no parsing or range checks.
         */
        public static class NotActiveTrafficPackagesBean implements Serializable
        {
            /**
             * effectiveDate : 2022-02-02
             * expireDate : 2032-02-01
             * monthlyTraffic : 10GB
             * trafficPackageName : Q4版宝格丽10G不使用流量套餐AT
             */

            private String effectiveDate;
            private String expireDate;
            /**
             * monthlyTraffic keeps its unit inside the string, as in the sample 10GB, so any
             * numeric use needs the caller to split number from unit.
             */
            private String monthlyTraffic;
            private String trafficPackageName;

            public String getEffectiveDate() {
                return TextUtils.isEmpty(effectiveDate)? "":effectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                this.effectiveDate = effectiveDate;
            }

            public String getExpireDate() {
                return TextUtils.isEmpty(expireDate)? "":expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public String getMonthlyTraffic() {
                return TextUtils.isEmpty(monthlyTraffic)? "":monthlyTraffic;
            }

            public void setMonthlyTraffic(String monthlyTraffic) {
                this.monthlyTraffic = monthlyTraffic;
            }

            public String getTrafficPackageName() {
                return TextUtils.isEmpty(trafficPackageName)? "":trafficPackageName;
            }

            public void setTrafficPackageName(String trafficPackageName) {
                this.trafficPackageName = trafficPackageName;
            }
        }
    }
}
