/*
 * Holds an enterprise's details: names, type codes, an ID number, two document URLs and a nested
 * address with province and city codes and names. String getters on both the outer class and the
 * address turn null or empty into an empty string, while the address object itself is returned as
 * stored and can be null. Setters store values unchanged, so the empty-string rule applies only on
 * read.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class EnterpriseInfoResponse {

    /**
     * enterpriseIndustryName : string
     * enterpriseName : string
     * enterpriseAddress : {"addressDetail":"string","cityName":"string","provCode":"sting","cityCode":"string","provName":"sting"}
     * enterpriseType : string
     * enterpriseIndustryType : string
     * enterpriseIDNum : String
     * enterpriseLicenseUrl : String
     * enterpriseAuthUrl: String
     */

    private String enterpriseIndustryName;
    private String enterpriseName;
    /**
     * May be null; check it before calling any address getter, which otherwise throws
     * NullPointerException.
     */
    private EnterpriseAddressBean enterpriseAddress;
    private String enterpriseType;
    private String enterpriseIndustryType;
    private String enterpriseIDNum;
    private String enterpriseLicenseUrl;
    private String enterpriseAuthUrl;


    /**
     * Returns "" for null or empty, so an unset industry name and a blank one look the same.
     */
    public String getEnterpriseIndustryName() {
        return TextUtils.isEmpty(enterpriseIndustryName) ? "" : enterpriseIndustryName;
    }

    public void setEnterpriseIndustryName(String enterpriseIndustryName) {
        this.enterpriseIndustryName = enterpriseIndustryName;
    }

    public String getEnterpriseName() {
        return TextUtils.isEmpty(enterpriseName) ? "" : enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * The only getter in this class that can return null.
     */
    public EnterpriseAddressBean getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(EnterpriseAddressBean enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    /**
     * The type code comes back as a string, never parsed; "" when unset.
     */
    public String getEnterpriseType() {
        return TextUtils.isEmpty(enterpriseType) ? "" : enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getEnterpriseIndustryType() {
        return TextUtils.isEmpty(enterpriseIndustryType) ? "" : enterpriseIndustryType;
    }

    public void setEnterpriseIndustryType(String enterpriseIndustryType) {
        this.enterpriseIndustryType = enterpriseIndustryType;
    }

    /**
     * Returned exactly as stored when non-empty; no trimming or masking is done.
     */
    public String getEnterpriseIDNum() {
        return TextUtils.isEmpty(enterpriseIDNum) ? "" : enterpriseIDNum;
    }

    public void setEnterpriseIDNum(String enterpriseIDNum) {
        this.enterpriseIDNum = enterpriseIDNum;
    }

    /**
     * Both URL getters return "" rather than null, so a caller loading the link must check for an
     * empty string itself.
     */
    public String getEnterpriseLicenseUrl() {
        return TextUtils.isEmpty(enterpriseLicenseUrl) ? "" : enterpriseLicenseUrl;
    }

    public void setEnterpriseLicenseUrl(String enterpriseLicenseUrl) {
        this.enterpriseLicenseUrl = enterpriseLicenseUrl;
    }

    public String getEnterpriseAuthUrl() {
        return TextUtils.isEmpty(enterpriseAuthUrl) ? "" : enterpriseAuthUrl;
    }

    public void setEnterpriseAuthUrl(String enterpriseAuthUrl) {
        this.enterpriseAuthUrl = enterpriseAuthUrl;
    }

    /**
     * Address part of the response, keeping codes and display names for province and city side by
     * side.
     */
    public static class EnterpriseAddressBean {
        /**
         * addressDetail : string
         * cityName : string
         * provCode : sting
         * cityCode : string
         * provName : sting
         */

        private String addressDetail;
        private String cityName;
        private String provCode;
        private String cityCode;
        private String provName;

        /**
         * Every getter in the address follows the outer rule: null or empty becomes "".
         */
        public String getProvName() {
            return TextUtils.isEmpty(provName) ? "" : provName;
        }

        public void setProvName(String provName) {
            this.provName = provName;
        }

        public String getProvCode() {
            return TextUtils.isEmpty(provCode) ? "" : provCode;
        }

        public void setProvCode(String provCode) {
            this.provCode = provCode;
        }

        public String getCityName() {
            return TextUtils.isEmpty(cityName) ? "" : cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return TextUtils.isEmpty(cityCode) ? "" : cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * The free-text line of the address; "" when unset.
         */
        public String getAddressDetail() {
            return TextUtils.isEmpty(addressDetail) ? "" : addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }
    }
}
