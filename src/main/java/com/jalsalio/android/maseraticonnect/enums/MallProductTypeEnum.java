/*
 * Lists product types, each with a Chinese name and an int tag. MallMyProductItemAdapter registers
 * layouts for tags 1, 2 and 3.
 */
package com.jalsalio.android.maseraticonnect.enums;

public enum MallProductTypeEnum {

    /**
     * Tag -1 has no layout registered in MallMyProductItemAdapter.
     */
    TYPE_KNOWN("未知类型", -1),       // 未知类型
    TYPE_FLOW_FREE("流量包赠送", 1),    // 买流量包赠送的流量包
    TYPE_FLOW_NORMAL("流量包正常", 2),// 正常的流量包
    TYPE_SERVICE("服务包", 3),        // 服务包
    ;
    public String name;
    public int tag;

    MallProductTypeEnum(String name, int tag) {
        this.name = name;
        this.tag = tag;
    }
}
