/*
 * Read-only result of deserialization, with getters only.
 */
package com.jalsalio.android.maseraticonnect.model.response;

/**
 * Invoice details saved for a car (GET /v1/rnr/bill/{din}): title type ("0" individual,
 * "1" company), title and the company's tax number.
 */
public class BillResponse {

    /**
     * Its codes differ from InvoiceResponseBean and InvoiceInfoBean, which use "1" and "2", so map
     * them before comparing.
     */
    private String invoiceTitleType;
    private String invoiceTitle;
    private String identityNumber;

    public String getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }
}
