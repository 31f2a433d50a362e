/*
 * Lists the sources from which buying starts: flow, service or charging packs. Tags are strings
 * "-1" to "3", unlike the int tags of the sibling source enums.
 */
package com.jalsalio.android.maseraticonnect.enums;

public enum MallToBuyFromEnum {

    FROM_UNKNOWN("未知来源", "-1"),         // 未知来源
    FROM_BUY_FLOW("流量包", "1"),          // 购买产品，流量包
    FROM_BUY_SERVICE("服务包", "2"),           // 购买产品，服务包
    FROM_BUY_CHANGE("充电包", "3"),           // 购买产品，充电包
    ;
    public String name;
    public String tag;

    MallToBuyFromEnum(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }
}
