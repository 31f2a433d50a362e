/*
 * String keys whose values equal their constant names, e.g. BEAN_CAR holds "BEAN_CAR".
 */
package com.mc.android.maseraticonnect.personal.constant;

public class Extras {
    public final static String COMMON_PARAMS = "COMMON_PARAMS";
    public final static String BEAN_MALL_GOODS = "BEAN_MALL_GOODS";
    public final static String BEAN_MALL_ORDER = "BEAN_MALL_ORDER";
    public final static String BEAN_CAR = "BEAN_CAR";


}
