/*
 * Read-only pair: the orderNo that an OrderRequest can carry, and the pay page url.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

/**
 * The order created for a purchase and the address of its pay page.
 */
public class BuyOrderResponse {

    private String orderNo;

    private String url;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUrl() {
        return url;
    }
}
