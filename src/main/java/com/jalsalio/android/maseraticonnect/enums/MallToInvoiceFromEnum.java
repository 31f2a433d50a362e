/*
 * Lists the screens that can lead to the invoice page, each with a Chinese name and an int tag
 * from -1 to 3.
 */
package com.jalsalio.android.maseraticonnect.enums;

public enum MallToInvoiceFromEnum {

    FROM_UNKNOWN("未知来源", -1),         // 未知来源
    FROM_BUY("购买产品", 1),          // 购买产品
    FROM_ORDER("订单", 2),           // 订单
    PAY_ORDER("订单支付", 3)         // 订单支付
    ;
    public String name;
    public int tag;

    MallToInvoiceFromEnum(String name, int tag) {
        this.name = name;
        this.tag = tag;
    }
}
