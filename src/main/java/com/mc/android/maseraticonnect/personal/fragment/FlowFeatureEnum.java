/*
 * Maps each of the three flow-service tabs to the fragment class shown for it. Declaration order
 * fixes each tab's position index.
 */
package com.mc.android.maseraticonnect.personal.fragment;

import android.support.v4.app.Fragment;

/**
 * 流量服务下三个切换页面的枚举
 */

public enum FlowFeatureEnum {
    HOME(OwnFlowFragment.class),
    MAP(BuyFlowFragment.class),
    CAR_LIFE(OrderFlowFragment.class);

    public final Class<? extends Fragment> fragmentClass;

    FlowFeatureEnum(Class<? extends Fragment> aClass) {
        fragmentClass = aClass;
    }
}
