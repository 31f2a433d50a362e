/*
 * Lists order statuses, each with a label resource id, a Chinese name, a string tag, a hex colour
 * and an icon. Tags run "-1", "1", "2", "3", and the unknown and cancelled states share the grey
 * colour and the cancel icon.
 */
package com.jalsalio.android.maseraticonnect.enums;

import com.jalsalio.android.maseraticonnect.R;

public enum MallOrderStatusEnum {

    /**
     * Holds -1 where the others hold a string resource id, so only the other three carry a
     * localized label resource.
     */
    STATUS_UNKNOWN(-1, "未知状态", "-1", "#666666", R.drawable.ic_order_cancle),       // 未知状态
    STATUS_WAIT(R.string.mall_order_unpaid, "待支付", "1", "#E74A55", R.drawable.ic_order_unpaid),            // 待支付
    STATUS_COMPLETE(R.string.mall_order_complete, "已支付", "2", "#189106", R.drawable.ic_order_complete),         // 已支付
    STATUS_CANCEL(R.string.mall_order_canceld, "已取消", "3", "#666666", R.drawable.ic_order_cancle),           // 已取消
    ;
    public int nameId;
    public String name;
    /**
     * Tag is kept as a string, so lookups compare text such as "2" rather than numbers.
     */
    public String tag;
    public String color;
    public int drawableId;

    MallOrderStatusEnum(int nameId, String name, String tag, String color, int imgId) {
        this.nameId = nameId;
        this.name = name;
        this.tag = tag;
        this.color = color;
        this.drawableId = imgId;
    }
}
