/*
 * Read-only view of the saved invoice details. The title type is an int here but a string in
 * BuyOrderRequest, so 1 must become "1" when it is passed on.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

/**
 * The invoice details saved for the user: title type (0 individual, 1 enterprise), tax number and
 * the e-mail the invoice goes to.
 */
public class BillResponse {

    private int invoiceTitleType;

    private String computerNum;

    private String email;

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getComputerNum() {
        return computerNum;
    }

    public String getEmail() {
        return email;
    }
}
