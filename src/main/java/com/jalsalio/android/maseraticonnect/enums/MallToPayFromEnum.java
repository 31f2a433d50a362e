/*
 * Lists the sources from which payment can start, each with a Chinese name and an int tag. Tags 1
 * to 6 pair by source, with odd tags for flow packs and even tags for service packs. For example,
 * 3 is an order flow pack and 4 an order service pack.
 */
package com.jalsalio.android.maseraticonnect.enums;

public enum MallToPayFromEnum {

    /**
     * The tag -1 stands outside the odd and even pairing.
     */
    FROM_UNKNOWN("未知来源", -1),         // 未知来源
    FROM_BUY_FLOW("购买产品流量", 1),          // 购买产品流量
    FROM_BUY_SERVICE("购买产品流量", 2),           // 购买产品服务
    FROM_ORDER_FLOW("订单流量", 3),           // 订单流量
    FROM_ORDER_SERVICE("订单服务包", 4),         // 订单服务包
    FROM_PAY_RESULT_FLOW("支付成功流量包", 5),         // 支付成功流量包
    FROM_PAY_RESULT_SERVICE("支付成功服务包", 6),         // 支付成功服务包
    ;
    public String name;
    public int tag;

    MallToPayFromEnum(String name, int tag) {
        this.name = name;
        this.tag = tag;
    }
}
