/*
 * Holds the route path string for the mall main page.
 */
package com.jalsalio.android.maseraticonnect.constant;

public interface MallPathConst {

    interface Path {
        String PATH_MALL_MAIN = "/mall/main";//主页
    }
}
