/*
 * Declares a FROM key and int codes for entry cases; every code is distinct, though they are not
 * declared in numeric order.
 */
package com.mc.android.maseraticonnect.personal.constant;

public interface PersonalIntentConst {

    String FROM = "from";

    int UNKNOWN = 0;

    int MODIFY_PHONE = 1;

    int MODIFY_EMAIL = 3;

    int SETTING_EMAIL = 2;

    int SETTING_SPARE_PHONE = 4;

    int MODIFY_SPARE_PHONE = 5;

    int EMERGENCY_CONTACT_NAME = 7;

    int EMERGENCY_CONTACT_PHONE = 8;

    int RESET_PASSWORD = 9;

    int FORGET_PASSWORD = 10;

    int MODIFY_PIN = 11;

    int FORGET_PIN = 12;

    /**
     * Value 6 is declared after 12, and no constant uses 18, 20 or 21.
     */
    int DELETE_SPARE_PHONE = 6;

    int BUY_FLOW = 13;
    //个人中心我的能量包入口
    int OWN_ORDER = 14;

    int MESSAGE_NOTIFY_DETAIL = 15;

    int MESSAGE_FLOW_DETAIL = 16;
    //账单入口
    int ORDER_BILL = 17;

    int FLOW_BILL = 19;
    int CHECK_PIN = 22;
    int CHECK_PIN_BEHAVIOR = 23;


}
