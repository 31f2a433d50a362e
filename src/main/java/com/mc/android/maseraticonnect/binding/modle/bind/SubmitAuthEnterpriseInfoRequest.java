/*
 * Collects an enterprise's name, type code and name, industry type code and name, ID number and a
 * nested address. Every string getter, in this class and in EnterpriseAddressBean, returns "" in
 * place of null or empty, so a request built from partly filled input still yields non-null
 * strings. The address object is the one exception: it is returned as stored and stays null until
 * setEnterpriseAddress is called.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

import java.io.Serializable;

public class SubmitAuthEnterpriseInfoRequest implements Serializable {

    private String enterpriseName;
    private EnterpriseAddressBean enterpriseAddress;
    /**
     * The type and industry fields come in pairs, a code and its display name, and each half is
     * set separately; nothing here keeps a pair in step.
     */
    private String enterpriseType;
    private String enterpriseTypeName;
    private String enterpriseIndustryType;
    private String enterpriseIndustryTypeName;
    private String enterpriseIDNum;

    /**
     * Stores the province and the city each as a code and a name, plus a free-text detail line;
     * nothing checks code against name, so callers must set both together to keep them consistent.
     */
    public static class EnterpriseAddressBean {

        private String provCode;
        private String cityName;
        private String cityCode;
        private String addressDetail;
        private String provName;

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

        public String getAddressDetail() {
            return TextUtils.isEmpty(addressDetail) ? "" : addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }
    }


    public String getEnterpriseName() {
        return TextUtils.isEmpty(enterpriseName) ? "" : enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * Unlike the string getters, this returns the stored reference with no default, so callers
     * must check for null before reading any address part.
     */
    public EnterpriseAddressBean getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(EnterpriseAddressBean enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public String getEnterpriseType() {
        return TextUtils.isEmpty(enterpriseType) ? "" : enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getEnterpriseTypeName() {
        return TextUtils.isEmpty(enterpriseTypeName) ? "" : enterpriseTypeName;
    }

    public void setEnterpriseTypeName(String enterpriseTypeName) {
        this.enterpriseTypeName = enterpriseTypeName;
    }

    public String getEnterpriseIndustryType() {
        return TextUtils.isEmpty(enterpriseIndustryType) ? "" : enterpriseIndustryType;
    }

    public void setEnterpriseIndustryType(String enterpriseIndustryType) {
        this.enterpriseIndustryType = enterpriseIndustryType;
    }

    public String getEnterpriseIndustryTypeName() {
        return TextUtils.isEmpty(enterpriseIndustryTypeName) ? "" : enterpriseIndustryTypeName;
    }

    public void setEnterpriseIndustryTypeName(String enterpriseIndustryTypeName) {
        this.enterpriseIndustryTypeName = enterpriseIndustryTypeName;
    }

    public String getEnterpriseIDNum() {
        return TextUtils.isEmpty(enterpriseIDNum) ? "" : enterpriseIDNum;
    }

    public void setEnterpriseIDNum(String enterpriseIDNum) {
        this.enterpriseIDNum = enterpriseIDNum;
    }
}
