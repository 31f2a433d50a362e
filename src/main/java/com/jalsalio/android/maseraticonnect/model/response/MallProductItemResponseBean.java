/*
 * Holds one vehicle's mall records as emitted by findMyRecords in MallLoader: the vehicle's image
 * URL, VIN, nickname and plate, plus a list of PackagesBean entries. Each package keeps its server
 * values as raw strings. Its derived getters turn those strings into list item types, drawable
 * ids, localized names, unit-suffixed amounts, a 0 to 100 progress value and yyyy-MM-dd dates,
 * using MallDataUtil, DateTimeUtils and SystemUtils. The codes in type, category and activeStatus
 * drive the item type and the icon choice. Several getters parse numbers from these strings, so
 * those fields must hold numeric text before the getters run.
 */
package com.jalsalio.android.maseraticonnect.model.response;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallProductTypeEnum;
import com.jalsalio.android.maseraticonnect.utils.MallDataUtil;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.SystemUtils;

import java.util.List;

/**
 * Top-level record. Its getters return the fields exactly as stored, so a field that was never set
 * reads as null.
 */
public class MallProductItemResponseBean {

    private String vehicleImageUrl;
    private String vin;
    private String vehicleNickName;
    private String licensePlateNum;
    /**
     * Each entry is a separate PackagesBean with its own vehicle fields; nothing shown here copies
     * the outer vehicle values into the packages.
     */
    private List<PackagesBean> packages;

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    public void setVehicleImageUrl(String vehicleImageUrl) {
        this.vehicleImageUrl = vehicleImageUrl;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicleNickName() {
        return vehicleNickName;
    }

    public void setVehicleNickName(String vehicleNickName) {
        this.vehicleNickName = vehicleNickName;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public void setPackages(List<PackagesBean> packages) {
        this.packages = packages;
    }

    /**
     * Implements MultiItemEntity, so a multi-type BaseQuickAdapter list calls getItemType to pick
     * the layout for each package.
     */
    public static class PackagesBean implements MultiItemEntity {

        private String sysPackage;
        private int sysPackageType;
        /**
         * Raw string code, matched against "1" and "2" in getItemType and isFlowProduct; any other
         * numeric text is passed through as the item type.
         */
        private String type;
        /**
         * Compared with "2" and "3" to tell a gift package from a normal one.
         */
        private String category;
        private String status;
        private String enName;

        private String chName;
        private String serviceItemChNames;
        private String serviceItemEnNames;

        public int getSysPackageType() {
            return  sysPackageType;
        }

        public void setSysPackageType(int sysPackageType) {
            this.sysPackageType=sysPackageType;
        }

        //是否流量商品
        public boolean isFlowProduct(){
            // TextUtils.isEmpty also covers null, so a package with no type is never a flow
            // product.
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            return "1".equals(type);
        }

        //是否赠送流量商品
        public boolean isGiveProduct(){
            // Looks only at category and not at type, so a type "2" package with category "3"
            // still counts as a gift here, although getItemType would return TYPE_SERVICE for it.
            if(DataUtil.isEmpty(category)) {
                return false;
            }else{
                return category.equals("2") || category.equals("3");
            }
        }

        //赠送的商品
        public int getGiveProductResId() {
            // Only a gift package in a non-Chinese locale gets the English free icon; every other
            // case, including non-gift packages, returns the Chinese one.
            if (isGiveProduct() && !SystemUtils.isChinese()) {
                return R.drawable.icon_mall_free_en;
            }else {
                return R.drawable.icon_mall_free_ch;
            }
        }

        /**
         * Compared with "1" by isAlreadyActive and with "3" by isAlreadInvalid.
         */
        private String activeStatus;
        private String validityDate;
        private String validityDateUnit;
        private String countFlowUnit;

        private String flowType;
        private String flowValue;
        private String flowValueUnit;
        private String monthlyLimit;
        private String monthlyLimitUnit;
        //本期订单信息
        private String activeTime;
        private String expirationTime;

        //已使用流量
        private String hasBeenUsedFlowValue;

        //可用总流量
        private String canUsedFlowValue;

        //剩余流量
        private String remainingFlowValue;

        //购车基本信息
        private String vin;
        /**
         * Package-level copy of the vehicle fields, separate from the outer bean's fields of the
         * same names.
         */
        private String vehicleNickName;
        private String licensePlateNum;
        private String vehicleImageUrl;

        @Override
        public int getItemType() {
            // A missing type maps to TYPE_FLOW_FREE. For example, type "1" with category "3" gives
            // TYPE_FLOW_FREE, type "1" with category "4" gives TYPE_FLOW_NORMAL, type "2" gives
            // TYPE_SERVICE, and type "7" falls through to 7.
            if (TextUtils.isEmpty(type)) {
                return MallProductTypeEnum.TYPE_FLOW_FREE.tag;
            } else {
                // The empty check above keeps null out of this String switch, which would
                // otherwise throw NullPointerException. Every branch of case "1" returns, so
                // control never falls into case "2".
                switch (type) {
                    case "1":
                        if (TextUtils.isEmpty(category)) {
                            return MallProductTypeEnum.TYPE_FLOW_NORMAL.tag;
                        }else {
                            if(category.equals("3") ||
                                    category.equals("2")) {
                                return MallProductTypeEnum.TYPE_FLOW_FREE.tag;
                            } else {
                                return MallProductTypeEnum.TYPE_FLOW_NORMAL.tag;
                            }
                        }
                    case "2":
                        return MallProductTypeEnum.TYPE_SERVICE.tag;
                }

                // Any other code is used as the view type number; non-numeric text such as "abc"
                // makes Integer.parseInt throw NumberFormatException.
                return Integer.parseInt(type);
            }
        }

        //是否已激活
        public boolean isAlreadyActive(){
            // An empty status is read as active. Only "1" counts as active when a status is
            // present, so "3" (invalid) and any other value give false.
            if(DataUtil.isEmpty(activeStatus)) {
                return true;
            }else{
                if(activeStatus.equals("1")){//已激活
                    return true;
                } else {
                    return false;
                }
            }
        }

        //是否无效订单
        public boolean isAlreadInvalid(){
            // An empty status does not count as invalid, since a package with no status is treated
            // as active.
            return !DataUtil.isEmpty(activeStatus) && activeStatus.equals("3");
        }

        /**
         * Status "3" selects the invalid icon. Any other status, including empty or "1", selects
         * the not-active icon, and SystemUtils.isChinese() picks the Chinese or English drawable
         * in both cases.
         */
        public int getStatusResId(){
            if(isAlreadInvalid()) {
                if(SystemUtils.isChinese()) {
                    return R.drawable.icon_mall_product_invalid_ch;
                }
                return R.drawable.icon_mall_product_invalid_en;
            } else {
                if(SystemUtils.isChinese()) {
                    return R.drawable.icon_mall_product_no_active_ch;
                }
                return R.drawable.icon_mall_product_no_active_en;
            }
        }

        public String getSysPackage() {
            return sysPackage;
        }

        public void setSysPackage(String sysPackage) {
            this.sysPackage = sysPackage;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getValidityDateUnit() {
            return validityDateUnit;
        }

        public void setValidityDateUnit(String validityDateUnit) {
            this.validityDateUnit = validityDateUnit;
        }

        public String getCountFlowUnit() {
            return countFlowUnit;
        }

        public void setCountFlowUnit(String countFlowUnit) {
            this.countFlowUnit = countFlowUnit;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getFlowValue() {
            return flowValue;
        }

        public void setFlowValue(String flowValue) {
            this.flowValue = flowValue;
        }

        public String getFlowValueUnit() {
            return flowValueUnit;
        }

        public void setFlowValueUnit(String flowValueUnit) {
            this.flowValueUnit = flowValueUnit;
        }

        /**
         * Converts the raw unit code through MallDataUtil; the raw code stays available from
         * getFlowValueUnit.
         */
        public String getFlowValueUnitStr() {
            return MallDataUtil.getFlowValueUnit(flowValueUnit);
        }

        public String getMonthlyLimit() {
            return monthlyLimit;
        }

        public void setMonthlyLimit(String monthlyLimit) {
            this.monthlyLimit = monthlyLimit;
        }

        public String getMonthlyLimitUnit() {
            return monthlyLimitUnit;
        }

        public void setMonthlyLimitUnit(String monthlyLimitUnit) {
            this.monthlyLimitUnit = monthlyLimitUnit;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getVehicleNickName() {
            return vehicleNickName;
        }

        public void setVehicleNickName(String vehicleNickName) {
            this.vehicleNickName = vehicleNickName;
        }

        public String getLicensePlateNum() {
            return licensePlateNum;
        }

        public void setLicensePlateNum(String licensePlateNum) {
            this.licensePlateNum = licensePlateNum;
        }

        public String getVehicleImageUrl() {
            return vehicleImageUrl;
        }

        public void setVehicleImageUrl(String vehicleImageUrl) {
            this.vehicleImageUrl = vehicleImageUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public void setValidityDate(String validityDate) {
            this.validityDate = validityDate;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getHasBeenUsedFlowValue() {
            return hasBeenUsedFlowValue;
        }

        public void setHasBeenUsedFlowValue(String hasBeenUsedFlowValue) {
            this.hasBeenUsedFlowValue = hasBeenUsedFlowValue;
        }

        public String getCanUsedFlowValue() {
            return canUsedFlowValue;
        }

        public void setCanUsedFlowValue(String canUsedFlowValue) {
            this.canUsedFlowValue = canUsedFlowValue;
        }

        public String getRemainingFlowValue() {
            return remainingFlowValue;
        }

        public void setRemainingFlowValue(String remainingFlowValue) {
            this.remainingFlowValue = remainingFlowValue;
        }

        public String getChName() {
            return chName;
        }

        public void setChName(String chName) {
            this.chName = chName;
        }

        public String getServiceItemChNames() {
            return serviceItemChNames;
        }

        public void setServiceItemChNames(String serviceItemChNames) {
            this.serviceItemChNames = serviceItemChNames;
        }
        public String getServiceItemEnNames() {
            return serviceItemEnNames;
        }

        public void setServiceItemEnNames(String serviceItemEnNames) {
            this.serviceItemEnNames = serviceItemEnNames;
        }

        //获取商品中英文名称
        public String getGoodsNameStr() {
            // Hands both language variants to MallDataUtil, which picks the one to show; the
            // serviceItem pair below goes through the same helper.
            return MallDataUtil.getCurrentLanguageName(chName, enName);
        }

        //服务名称
        public String getServiceNameStr() {
            return MallDataUtil.getCurrentLanguageName(serviceItemChNames, serviceItemEnNames);
        }

        //获取带单位的流量值
        public String getFlowValueWithUnitStr() {
            // Pairs flowValue with countFlowUnit, while the used, total and remaining amounts
            // below are paired with flowValueUnit.
            return MallDataUtil.getFlowValueWithUnit(flowValue, countFlowUnit);
        }

        //已使用流量
        public String getFlowHasBeanValueWithUnitStr() {
            return MallDataUtil.getFlowValueWithUnit(hasBeenUsedFlowValue, flowValueUnit);
        }

        //可用总流量
        public String getFlowCanUseValueWithUnitStr() {
            return MallDataUtil.getFlowValueWithUnit(canUsedFlowValue, flowValueUnit);
        }

        //流量进度
        public int getFlowCanUsePercentProgress() {
            // If either amount is empty, returns 0 before any parsing. Otherwise both strings must
            // be numeric, or Double.parseDouble throws NumberFormatException.
            if(DataUtil.isEmpty(canUsedFlowValue) || DataUtil.isEmpty(remainingFlowValue)) {
                return 0;
            } else {
                // Remaining amount over total amount. The quotient is multiplied by 100 and
                // truncated by the int cast, so remaining "250" of "1000" gives 0.25 and then 25.
                int returnValue = (int)(MallDataUtil.div(
                        Double.parseDouble(remainingFlowValue),
                        Double.parseDouble(canUsedFlowValue), 4) * 100);
                // Clamps the result into 0 to 100. Remaining "1200" of "1000" would give 120,
                // which is stored as 100, and a negative remaining amount gives 0.
                if(returnValue > 100) {
                    returnValue = 100;
                } else if(returnValue < 0) {
                    returnValue = 0;
                }
                return returnValue;
            }
        }

        //剩余流量
        public String getFlowRemainValueWithUnitStr() {
            return MallDataUtil.getFlowValueWithUnit(remainingFlowValue, flowValueUnit);
        }


        //获取时长单位如 一个月，三个月
        public String getValidityDateUnitStr() {
            // Both the amount and the unit code go to MallDataUtil; the next getter differs only
            // in the helper it calls.
            return MallDataUtil.getValidityDateUnit(validityDate, validityDateUnit);
        }


        public String getValidityDateWithUnitStr() {
            return MallDataUtil.getValidityDateWithUnit(validityDate, validityDateUnit);
        }

        //获取月流量限制
        public String getMonthlyLimitUnitStr() {
            return MallDataUtil.getMonthlyLimitUnit(monthlyLimitUnit);
        }

        public String getMonthyLimitWithUnitStr() {
            // Plain string concatenation, so a null monthlyLimit puts the text "null" in front of
            // the unit.
            return monthlyLimit + getMonthlyLimitUnitStr();
        }

        //生效时间截取年月日
        public String getActiveTimeYYMMDD() {
            // Empty and "0" both show "--". Any other value must parse as a long, or
            // Long.parseLong throws NumberFormatException.
            if(DataUtil.isEmpty(activeTime) || activeTime.equals("0")) {
                return "--";
            } else {
                return DateTimeUtils.getDateTime(Long.parseLong(activeTime), "yyyy-MM-dd");
            }
        }

        //时间结束时间截取年月日
        public String getEndTimeYYMMDD() {
            // Same rules as getActiveTimeYYMMDD, applied to expirationTime.
            if(DataUtil.isEmpty(expirationTime) || expirationTime.equals("0")) {
                return "--";
            } else {
                return DateTimeUtils.getDateTime(Long.parseLong(expirationTime), "yyyy-MM-dd");
            }
        }
    }
}
