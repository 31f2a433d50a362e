/*
 * Read-only result of deserialization, with getters only.
 */
package com.jalsalio.android.maseraticonnect.model.response;

/**
 * The invoice of an order (GET findInvoice): title type ("1" individual, "2" company), title,
 * content, e-mail and the company's tax number.
 */
public class InvoiceResponseBean {

    /**
     * Uses "1" and "2" codes, unlike BillResponse, which uses "0" and "1".
     */
    private String lookUpType;
    private String lookUpContent;
    private String invoiceContent;
    private String email;
    /**
     * Matters only for the company title type.
     */
    private String unitEin;

    public String getLookUpType() {
        return lookUpType;
    }

    public String getLookUpContent() {
        return lookUpContent;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getEmail() {
        return email;
    }

    public String getUnitEin() {
        return unitEin;
    }
}
