/*
 * Asks for one page by its number and size; both stay 0 unless set.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

/**
 * A page of the user's data-plan orders.
 */
public class OrderListRequest {

    private int pageNo;

    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
