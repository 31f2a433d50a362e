/*
 * Collects a purchase through setters only; none of the fields is read back. Unset strings stay
 * null and count stays 0. The invoice fields and the two pay URLs are plain strings and are not
 * checked here.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

/**
 * An order for a data package: the commodity, how many, the invoice wanted ("0" yes, "1" no) and
 * the addresses the pay page returns to.
 */
public class BuyOrderRequest {

    /**
     * Text form of the commodity number, which FlowResponse.BodyBean holds as a long; for example
     * 1001 becomes "1001".
     */
    private String commoNo;
    private int count;
    private String isInvoice;
    private String invoiceTitle;
    /**
     * A string, unlike the int in BillResponse; title type 0 is sent as "0".
     */
    private String invoiceTitleType;
    private String computerNum;
    private String email;
    private String payChannel;
    private String payFailedUrl;
    private String paySuccessUrl;

    public void setCommoNo(String commoNo) {
        this.commoNo = commoNo;
    }

    /**
     * How many packages to buy; nothing here rejects 0 or a negative number.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceTitleType(String invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public void setComputerNum(String computerNum) {
        this.computerNum = computerNum;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayFailedUrl(String payFailedUrl) {
        this.payFailedUrl = payFailedUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }
}
