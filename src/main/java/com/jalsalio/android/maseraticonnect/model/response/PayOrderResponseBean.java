/*
 * Read-only answer holding the address of the page where payment goes on.
 */
package com.jalsalio.android.maseraticonnect.model.response;

/**
 * Answer of POST payOrder: the address of the page where the order is paid.
 */
public class PayOrderResponseBean {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
