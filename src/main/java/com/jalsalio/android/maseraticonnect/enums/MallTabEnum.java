/*
 * Lists the three mall tabs with Chinese names and indexes 0, 1 and 2, which match their ordinals.
 */
package com.jalsalio.android.maseraticonnect.enums;

public enum MallTabEnum {

    TAB_MY_PRODUCT("我的产品", 0),
    TAB_BUY_PRODUCT("购买产品", 1),
    TAB_MY_ORDER("我的订单", 2),
    ;
    public String name;
    public int index;

    MallTabEnum(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
