/*
 * Holds one order's invoice details as plain fields with getters and setters, passed to the flow
 * presenter when saving bill info and when issuing an invoice.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

public class BillRequest {
    /**
     * A boxed Character, so it stays null until set, and a code must be stored as the character
     * '1' or '2', not the int 1 or 2.
     */
    private Character invoiceType;//（1.电子发票，2.纸质发票）
    private String invoiceTitle;//（抬头）
    private String computerNum;//（统一社会信用代码）
    private String email;//（邮箱）
    /**
     * Unlike invoiceType, this code is a String, so the two type fields take their codes in
     * different Java types.
     */
    private String invoiceTitleType;//1.企业，2. 个人
    /**
     * saveBillInfo also receives the order number as a separate argument, apart from this field.
     */
    private String orderNo;//订单号

    public String getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(String invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getComputerNum() {
        return computerNum;
    }

    public void setComputerNum(String computerNum) {
        this.computerNum = computerNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public Character getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Character invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
