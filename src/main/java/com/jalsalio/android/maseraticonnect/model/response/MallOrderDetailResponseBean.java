/*
 * Three nested parts, filled by deserialization or through setters, so code can build or patch a
 * detail without a server answer. The whole tree is Serializable and can be put into Intent extras
 * or Bundles. MallOrderItemResponseBean has to be Serializable too, or writing this object throws
 * NotSerializableException.
 */
package com.jalsalio.android.maseraticonnect.model.response;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One order in detail (GET findOrderInfo): the order, the car it was bought for and the invoice
 * asked for it (null when none). Passed between the order, pay, result and invoice screens.
 */
public class MallOrderDetailResponseBean implements Serializable {

    /**
     * The order itself, stored as a MallOrderItemResponseBean.
     */
    private MallOrderItemResponseBean orderInfo;
    private VehicleInfoBean vehicleInfo;
    /**
     * Check for null before calling isHasInvoice: a missing invoice may come as a null object or
     * as one with an empty lookUpType.
     */
    private InvoiceInfoBean invoiceInfo;

    public MallOrderItemResponseBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(MallOrderItemResponseBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public InvoiceInfoBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfoBean invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    /**
     * The car an order was bought for.
     */
    public static class VehicleInfoBean implements Serializable {

        /**
         * The car key that BillResponse's endpoint takes in its path.
         */
        private String din;
        /**
         * Same name as the car field in the order request beans.
         */
        private String vin;
        private String vehicleNickName;
        private String licensePlateNum;
        /**
         * Address of the car picture, kept as text.
         */
        private String vehicleImageUrl;
        private String brandName;
        private String seriesName;
        private String modelName;
        /**
         * Kept as text, not a number.
         */
        private String year;

        public String getDin() {
            return din;
        }

        public void setDin(String din) {
            this.din = din;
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

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * The invoice asked for an order: title type ("1" individual, "2" company), title, content,
     * tax number, e-mail, amount, status and time.
     */
    public static class InvoiceInfoBean implements Serializable {

        /**
         * Also serves as the has-invoice marker: null or empty means no invoice was asked for.
         */
        private String lookUpType;
        /**
         * The title; InvoiceResponseBean calls the same value lookUpContent.
         */
        private String lookUp;
        private String content;
        /**
         * The company's tax number, called unitEin in the other invoice beans.
         */
        private String ein;
        private String email;
        /**
         * Amount as text, as the server sends it.
         */
        private String price;
        /**
         * Status and time (next field) are server text; no codes are defined here.
         */
        private String invoiceStatus;
        private String invoiceTime;

        /**
         * True once an invoice was asked for the order: the server then names its title type.
         */
        public boolean isHasInvoice() {
            // TextUtils.isEmpty treats null and "" alike, so a missing type and a blank one both
            // give false, while "2" gives true.
            return !TextUtils.isEmpty(lookUpType);
        }

        public String getLookUpType() {
            return lookUpType;
        }

        public void setLookUpType(String lookUpType) {
            this.lookUpType = lookUpType;
        }

        public String getLookUp() {
            return lookUp;
        }

        public void setLookUp(String lookUp) {
            this.lookUp = lookUp;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getEin() {
            return ein;
        }

        public void setEin(String ein) {
            this.ein = ein;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(String invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public String getInvoiceTime() {
            return invoiceTime;
        }

        public void setInvoiceTime(String invoiceTime) {
            this.invoiceTime = invoiceTime;
        }
    }
}
