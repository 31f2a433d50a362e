/*
 * Carries only an order number, set once and never read back here.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

/**
 * Names one order.
 */
public class OrderRequest {

    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
