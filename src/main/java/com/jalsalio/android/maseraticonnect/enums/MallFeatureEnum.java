/*
 * Maps each mall feature constant to the fragment class that shows it. HOME opens my products, MAP
 * opens buying and CAR_LIFE opens my orders. Their ordinals 0, 1 and 2 equal the MallTabEnum index
 * values for those three tabs.
 */
package com.jalsalio.android.maseraticonnect.enums;

import android.support.v4.app.Fragment;

import com.jalsalio.android.maseraticonnect.ui.fragment.MallBuyFragment;
import com.jalsalio.android.maseraticonnect.ui.fragment.MallMyOrderFragment;
import com.jalsalio.android.maseraticonnect.ui.fragment.MallMyProductFragment;

public enum MallFeatureEnum {

    HOME(MallMyProductFragment.class),
    MAP(MallBuyFragment.class),
    CAR_LIFE(MallMyOrderFragment.class);

    /**
     * Final and set once per constant, so the mapping can't change at run time.
     */
    public final Class<? extends Fragment> fragmentClass;

    MallFeatureEnum(final Class<? extends Fragment> aTargetClass) {
        this.fragmentClass = aTargetClass;
    }
}
