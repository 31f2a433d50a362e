/*
 * Read-only answer holding the number of the newly added order.
 */
package com.jalsalio.android.maseraticonnect.model.response;

/**
 * Answer of POST addOrder: the number of the order added.
 */
public class MallAddOrderResponseBean {

    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }
}
