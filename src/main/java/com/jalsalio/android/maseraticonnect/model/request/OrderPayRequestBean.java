/*
 * Request body that joins the order references and amount with the invoice fields of
 * InvoiceRequestBean, so an invoice can be asked for with the payment. It is filled through
 * setters only, and unset fields stay null.
 */
package com.jalsalio.android.maseraticonnect.model.request;

/**
 * Body of POST payOrder: pays one order, with the invoice wanted with it (invoiceFlag "1") or
 * none ("2").
 */
public class OrderPayRequestBean {

    private String user;
    private String orderNum;
    private String parentNum;
    private String outTradeNum;
    /**
     * Amount as text, passed on unchecked.
     */
    private String price;
    /**
     * Goods type and pay type codes; MallPayWayTypeBean describes its type as the goods type code
     * sent with the payment.
     */
    private String goodsType;
    private String payType;
    private String invoiceFlag;
    private String lookUpContent;
    /**
     * Uses the same codes as lookUpType in InvoiceRequestBean; the company fields below go with
     * the company code.
     */
    private String lookUpType;
    private String invoiceContent;
    private String email;
    private String unitEin;
    private String unitAddress;
    private String unitBankName;
    private String unitPhone;
    private String unitBankAccount;

    public void setUser(String user) {
        this.user = user;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public void setOutTradeNum(String outTradeNum) {
        this.outTradeNum = outTradeNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public void setLookUpContent(String lookUpContent) {
        this.lookUpContent = lookUpContent;
    }

    public void setLookUpType(String lookUpType) {
        this.lookUpType = lookUpType;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUnitEin(String unitEin) {
        this.unitEin = unitEin;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public void setUnitBankName(String unitBankName) {
        this.unitBankName = unitBankName;
    }

    public void setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
    }

    public void setUnitBankAccount(String unitBankAccount) {
        this.unitBankAccount = unitBankAccount;
    }
}
