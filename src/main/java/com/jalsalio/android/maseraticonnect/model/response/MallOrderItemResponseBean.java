/*
 * Holds one mall order as raw strings from a response and turns its status, type and amount codes
 * into display values. Order status codes "1", "2" and "3" map to wait, complete and cancel. Four
 * getters read the label, text, colour and drawable for that status from MallOrderStatusEnum, and
 * each defaults to STATUS_UNKNOWN. Order type "2" or "3" marks a gift order, and goods type "1"
 * marks a flow-package order. Formatting of price, flow, validity and monthly limit is delegated
 * to MallDataUtil, with the language chosen by SystemUtils.isChinese() at call time.
 */
package com.jalsalio.android.maseraticonnect.model.response;

import android.text.TextUtils;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallOrderStatusEnum;
import com.jalsalio.android.maseraticonnect.utils.MallDataUtil;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.SystemUtils;

import java.io.Serializable;

public class MallOrderItemResponseBean implements Serializable{
    private String orderNum;
    private String orderStatus;
    private String price;
    private String createdTime;
    private String goodsType;
    private String goodsChName;
    private String goodsEnName;
    private String flowValue;
    private String validityDate;
    private String vehicleImageUrl;
    private String vin;
    private String vehicleNickName;
    private String licensePlateNum;
    private String parentNum;
    private String outTradeNum;
    private String orderType;
    private String createdBy;
    private String payTime;
    private String goodsId;
    /**
     * A single info string; unlike the goods bean, it has no English counterpart and no language
     * switch.
     */
    private String goodsInfo;
    private String flowValueUnit;
    private String flowType;
    private String validityDateUnit;
    private String monthlyLimit;
    private String monthlyLimitUnit;
    private String serviceItemChNames;
    private String serviceItemEnNames;
    /**
     * The only numeric field; it is stored and returned as given, and no other method here reads
     * it.
     */
    private long countTime;

    //是否赠送
    public boolean isGiveProduct() {
        // Codes "2" and "3" count as gifts, and any other value, e.g. "1", returns false; the
        // empty check keeps a null orderType from reaching equals.
        if(DataUtil.isEmpty(orderType)){
            return false;
        }
        return orderType.equals("2") || orderType.equals("3");
    }

    /**
     * The English icon is returned only for a gift order on a non-Chinese device; every other
     * case, including a non-gift order, yields the Chinese icon, so the id alone does not say
     * whether an icon should be shown.
     */
    public int getGiveProductResId() {
        if (isGiveProduct() && !SystemUtils.isChinese()) {
            return R.drawable.icon_mall_free_en;
        } else {
            return R.drawable.icon_mall_free_ch;
        }
    }

    /**
     * Status "2" is the code that getOrderStatusNameResId maps to STATUS_COMPLETE; the empty check
     * runs first, so a null status returns false instead of throwing.
     */
    public boolean isOrderCompleted(){
        return !DataUtil.isEmpty(orderStatus) && orderStatus.equals("2");
    }

    /**
     * Status "3" matches the STATUS_CANCEL branch of the status getters.
     */
    public boolean isOrderCancel(){
        return !DataUtil.isEmpty(orderStatus) && orderStatus.equals("3");
    }

    public String getPriceYuanStr(){
        // Same formatting as getPriceYuanWithUnitStr, without the trailing currency word.
        return MallDataUtil.getMoney(this.price);
    }

    public String getPriceYuanWithUnitStr(){
        // The unit is appended with no space after whatever getMoney returns, e.g. a result of "5"
        // becomes "5元" or "5yuan".
        return MallDataUtil.getMoney(this.price)+ (SystemUtils.isChinese()?"元":"yuan");
    }

    public String getFlowValueUnitStr(){
        return MallDataUtil.getFlowValueUnit(flowValueUnit);
    }

    public String getGoodsNameStr(){
        // The name's language is chosen inside MallDataUtil.getCurrentLanguageName from
        // goodsChName and goodsEnName.
        return MallDataUtil.getCurrentLanguageName(this.goodsChName,this.goodsEnName);
    }

    public String getServiceNameStr(){
        return MallDataUtil.getCurrentLanguageName(this.serviceItemChNames,this.serviceItemEnNames);
    }

    public String getFlowValueWithUnitStr(){
        return MallDataUtil.getFlowValueWithUnit(flowValue,flowValueUnit);
    }

    public String getValidityDateUnitStr(){
        // Both the unit text and the combined text take the amount and unit together, matching the
        // goods bean's validity getters.
        return MallDataUtil.getValidityDateUnit(validityDate,validityDateUnit);
    }

    public String getValidityDateWithUnitStr(){
        return MallDataUtil.getValidityDateWithUnit(validityDate,validityDateUnit);
    }

    public String getMonthlyLimitUnitStr(){
        return MallDataUtil.getMonthlyLimitUnit(monthlyLimitUnit);
    }

    public String getMonthyLimitWithUnitStr(){
        // Unlike the goods bean, there is no branch for an empty unit: any non-empty limit is
        // followed by the result of getMonthlyLimitUnitStr, e.g. "10" plus that text.
        if(DataUtil.isEmpty(monthlyLimit)){
            return "";
        }else {
            return this.monthlyLimit+getMonthlyLimitUnitStr();
        }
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

    /**
     * 待领取订单
     * @return true为待领取订单，false为非待领取订单
     */
    public boolean isWaitOrder(){
        // Uses Android's TextUtils.isEmpty, which treats null and "" as empty, where the other
        // status checks use DataUtil.isEmpty; "1" is the code the status getters map to
        // STATUS_WAIT.
        if(TextUtils.isEmpty(orderStatus)) {
            return false;
        }
        return  "1".equals(orderStatus);
    }

    /**
     * 流量包订单
     * @return true为流量包订单，false为非流量包订单
     */
    public boolean isFlowOrder(){
        if(TextUtils.isEmpty(goodsType)) {
            return false;
        }
        // Only goods type "1" qualifies; the constant-first equals would also tolerate null, so
        // the empty check only returns early.
        return "1".equals(goodsType);
    }

    /**
     * 订单状态-name
     * @return MallOrderStatusEnum -> nameId
     */
    public int getOrderStatusNameResId(){
        // Uses the same four-way mapping as getOrderStatusStr, getOrderStatusColor and
        // getOrderStatusDrawableId; a new status code has to be added to all four, or it falls
        // through to STATUS_UNKNOWN, as "4" does.
        if(DataUtil.isEmpty(this.orderStatus)){//错误默认
            return MallOrderStatusEnum.STATUS_UNKNOWN.nameId;
        }
        if("1".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_WAIT.nameId;
        }else if("2".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_COMPLETE.nameId;
        }else if("3".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_CANCEL.nameId;
        }else {
            return MallOrderStatusEnum.STATUS_UNKNOWN.nameId;
        }
    }

    /**
     * 获取订单状态提示文案
     */
    public String getOrderStatusStr(){
        // Returns the enum's name field, a String rather than a resource id, so the text is
        // whatever the enum stores and is not resolved per language here.
        if(DataUtil.isEmpty(this.orderStatus)){//错误默认
            return MallOrderStatusEnum.STATUS_UNKNOWN.name;
        }
        if("1".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_WAIT.name;
        }else if("2".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_COMPLETE.name;
        }else if("3".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_CANCEL.name;
        }else {
            return MallOrderStatusEnum.STATUS_UNKNOWN.name;
        }
    }

    /**
     * 订单状态-color
     * @return MallOrderStatusEnum -> color
     */
    public String getOrderStatusColor(){
        // The colour comes back as the String held by the enum; parsing it into a colour is left
        // to the caller.
        if(DataUtil.isEmpty(this.orderStatus)){//错误默认
            return MallOrderStatusEnum.STATUS_UNKNOWN.color;
        }
        if("1".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_WAIT.color;
        }else if("2".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_COMPLETE.color;
        }else if("3".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_CANCEL.color;
        }else {
            return MallOrderStatusEnum.STATUS_UNKNOWN.color;
        }
    }

    /**
     * 订单状态-图片
     * @return MallOrderStatusEnum -> drawableId
     */
    public int getOrderStatusDrawableId(){
        // Returns the drawable resource id for the status, e.g. "2" gives
        // STATUS_COMPLETE.drawableId, and null or "" gives STATUS_UNKNOWN.drawableId.
        if(DataUtil.isEmpty(this.orderStatus)){//错误默认
            return MallOrderStatusEnum.STATUS_UNKNOWN.drawableId;
        }
        if("1".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_WAIT.drawableId;
        }else if("2".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_COMPLETE.drawableId;
        }else if("3".equals(this.orderStatus)){
            return MallOrderStatusEnum.STATUS_CANCEL.drawableId;
        }else {
            return MallOrderStatusEnum.STATUS_UNKNOWN.drawableId;
        }
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderStatus() {
        // Maps an empty or null status to "", so callers get a non-null string; the other methods
        // in this class read the field directly, not through this getter.
        if(DataUtil.isEmpty(this.orderStatus)){//错误默认
            return "";
        }
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        // Stores the code as given, so getOrderStatus may still turn a stored null into "".
        this.orderStatus = orderStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsChName() {
        return goodsChName;
    }

    public void setGoodsChName(String goodsChName) {
        this.goodsChName = goodsChName;
    }

    public String getGoodsEnName() {
        return goodsEnName;
    }

    public void setGoodsEnName(String goodsEnName) {
        this.goodsEnName = goodsEnName;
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

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getOutTradeNum() {
        return outTradeNum;
    }

    public void setOutTradeNum(String outTradeNum) {
        this.outTradeNum = outTradeNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getFlowValueUnit() {
        return flowValueUnit;
    }

    public void setFlowValueUnit(String flowValueUnit) {
        this.flowValueUnit = flowValueUnit;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getValidityDateUnit() {
        return validityDateUnit;
    }

    public void setValidityDateUnit(String validityDateUnit) {
        this.validityDateUnit = validityDateUnit;
    }

}
