/*
 * Request body filled field by field through setters. Any field never set stays null, so an
 * individual title can leave all the company fields empty. It carries the same order references as
 * OrderPayRequestBean.
 */
package com.jalsalio.android.maseraticonnect.model.request;

/**
 * Body of POST addInvoice: an invoice asked for a paid order.
 */
public class InvoiceRequestBean {

    private String user;
    /**
     * Goods type and price are plain text, passed on unchecked.
     */
    private String goodsType;
    /**
     * orderNum, parentNum and outTradeNum name the paid order, under the same names
     * OrderPayRequestBean uses.
     */
    private String orderNum;
    private String parentNum;
    private String outTradeNum;
    private String price;
    /**
     * Address the invoice is sent to.
     */
    private String email;
    private String lookUpType;//1：个人；2：单位
    /**
     * The invoice title, read together with lookUpType.
     */
    private String lookUpContent;
    private String invoiceContent;
    /**
     * The company's tax number.
     */
    private String unitEin;
    /**
     * This and the three fields after it hold the company's address, bank account, bank name and
     * phone for a company title.
     */
    private String unitAddress;
    private String unitBankAccount;
    private String unitBankName;
    private String unitPhone;

    public void setUser(String user) {
        this.user = user;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLookUpType(String lookUpType) {
        this.lookUpType = lookUpType;
    }

    public void setLookUpContent(String lookUpContent) {
        this.lookUpContent = lookUpContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setUnitEin(String unitEin) {
        this.unitEin = unitEin;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public void setUnitBankAccount(String unitBankAccount) {
        this.unitBankAccount = unitBankAccount;
    }

    public void setUnitBankName(String unitBankName) {
        this.unitBankName = unitBankName;
    }

    public void setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
    }
}
