/*
 * Holds one purchasable goods item as raw strings from a response and derives display text from
 * them. The language-specific getters choose between the Chinese and English fields by
 * SystemUtils.isChinese() at call time, so the result follows the device language and is not
 * cached. Formatting of price, flow, validity and monthly limit is delegated to MallDataUtil, with
 * each getter passing the raw value and, where there is one, its unit. isChecked is a mutable flag
 * that travels with the item.
 */
package com.jalsalio.android.maseraticonnect.model.response;

import com.jalsalio.android.maseraticonnect.utils.MallDataUtil;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.SystemUtils;

import java.io.Serializable;
import java.util.List;

public class GoodsItemResponseBean implements Serializable {
    private String id;
    private String type;
    private String chName;
    private String enName;
    private String chTag;
    private String enTag;
    /**
     * Kept as the raw string: getPriceYuanStr formats it through MallDataUtil.getMoney, while
     * getPrice returns it unchanged.
     */
    private String price;
    private String flowType;
    private String flowValue;
    private String validityDate;
    private String monthlyLimit;
    private String flowValueUnit;
    private String validityDateUnit;
    private String monthlyLimitUnit;
    private String serviceItemChNames;
    private String serviceItemEnNames;
    private String info;
    private String infoEn;
    /**
     * Selection state changed through setChecked and read by isChecked; no method here reads it
     * when deriving display text.
     */
    private boolean isChecked;
    private boolean isGovermentSpecial;//是否是政府专享套餐
    /**
     * Stored as a string, and no method in this class reads it except its getter.
     */
    private String viewWeight;
    /**
     * Nested charge rights list; the getter returns the same reference that was set, and no getter
     * here derives text from it.
     */
    private List<ChargeRightsVOBean> chargeRightsVOList;

    public List<ChargeRightsVOBean> getChargeRightsVOList() {
        return chargeRightsVOList;
    }

    public void setChargeRightsVOList(List<ChargeRightsVOBean> chargeRightsVOList) {
        this.chargeRightsVOList = chargeRightsVOList;
    }

    public String getProductInfo(){
        // Returns info for Chinese and infoEn otherwise, with no fallback to the other language
        // when the chosen one is null or empty.
        return SystemUtils.isChinese()? info: infoEn;
    }

    //获取中/英文标签
    public String getLabelTagStr(){
        // As with getProductInfo, there is no fallback: with only chTag set and an English locale,
        // this returns enTag as stored, even though isShowTag is true.
        return SystemUtils.isChinese()? chTag: enTag;
    }

    public String getPriceYuanStr(){
        return MallDataUtil.getMoney(this.price);
    }

    public String getFlowValueUnitStr(){
        return MallDataUtil.getFlowValueUnit(flowValueUnit);
    }

    public String getGoodsNameStr(){
        // For names, the language choice happens inside MallDataUtil.getCurrentLanguageName,
        // whereas getProductInfo and getLabelTagStr pick inline.
        return MallDataUtil.getCurrentLanguageName(this.chName,this.enName);
    }

    public String getServiceNameStr(){
        return MallDataUtil.getCurrentLanguageName(this.serviceItemChNames,this.serviceItemEnNames);
    }

    public String getFlowValueWithUnitStr(){
        return MallDataUtil.getFlowValueWithUnit(flowValue,flowValueUnit);
    }

    public String getValidityDateUnitStr(){
        // Takes both value and unit, so the unit text MallDataUtil returns may depend on the
        // amount; getValidityDateWithUnitStr builds the combined string from the same inputs.
        return MallDataUtil.getValidityDateUnit(validityDate,validityDateUnit);
    }

    public String getValidityDateWithUnitStr(){
        return MallDataUtil.getValidityDateWithUnit(validityDate,validityDateUnit);
    }

    public String getMonthlyLimitUnitStr(){
        return MallDataUtil.getMonthlyLimitUnit(monthlyLimitUnit);
    }

    public String getMonthyLimitWithUnitStr(){
        // Three cases: an empty limit gives "", a limit without a unit gives the bare number, e.g.
        // "10", and a limit with a unit gives the limit followed by whatever
        // getMonthlyLimitUnitStr returns.
        if(DataUtil.isEmpty(monthlyLimit)){
            return "";
        }else if(DataUtil.isEmpty(monthlyLimitUnit)){
            return monthlyLimit;
        }else {
            return this.monthlyLimit+getMonthlyLimitUnitStr();
        }
    }

    public boolean isShowTag(){
        // True when either language's tag is non-empty, regardless of the current language.
        return !DataUtil.isEmpty(chTag) || !DataUtil.isEmpty(enTag);
    }

    public boolean isGovermentSpecial() {
        return isGovermentSpecial;
    }

    public void setGovermentSpecial(boolean govermentSpecial) {
        isGovermentSpecial = govermentSpecial;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getChTag() {
        return chTag;
    }

    public void setChTag(String chTag) {
        this.chTag = chTag;
    }

    public String getEnTag() {
        return enTag;
    }

    public void setEnTag(String enTag) {
        this.enTag = enTag;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public void setMonthlyLimit(String monthlyLimit) {
        this.monthlyLimit = monthlyLimit;
    }

    public String getFlowValueUnit() {
        return flowValueUnit;
    }

    public void setFlowValueUnit(String flowValueUnit) {
        this.flowValueUnit = flowValueUnit;
    }

    public String getValidityDateUnit() {
        return validityDateUnit;
    }

    public void setValidityDateUnit(String validityDateUnit) {
        this.validityDateUnit = validityDateUnit;
    }

    public String getMonthlyLimitUnit() {
        return monthlyLimitUnit;
    }

    public void setMonthlyLimitUnit(String monthlyLimitUnit) {
        this.monthlyLimitUnit = monthlyLimitUnit;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfoEn() {
        return infoEn;
    }

    public void setInfoEn(String infoEn) {
        this.infoEn = infoEn;
    }

    public String getViewWeight() {
        return viewWeight;
    }

    public void setViewWeight(String viewWeight) {
        this.viewWeight = viewWeight;
    }
}
