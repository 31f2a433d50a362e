/*
 * Maps each condition feature to its fragment class; declaration order fixes each feature's
 * position for ConditionFeatureFactory.
 */
package com.ar.melvono.alfaromeo.condition.fragment;

import android.support.v4.app.Fragment;

public enum ConditionFeatureEnum {
    CONDITION(ConditionInfoFragment.class),
    REPORT(HealthReportFragment.class);

    public final Class<? extends Fragment> fragmentClass;

    ConditionFeatureEnum(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
