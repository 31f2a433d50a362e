/*
 * Creates a fresh fragment for a position by reflection on ConditionFeatureEnum order.
 */
package com.ar.melvono.alfaromeo.condition.fragment;

import android.support.v4.app.Fragment;

public class ConditionFeatureFactory {

    public static Fragment createItem(int position) {
        try {
            // Position 0 gives ConditionInfoFragment and 1 HealthReportFragment; any other index
            // throws uncaught ArrayIndexOutOfBoundsException.
            return ConditionFeatureEnum.values()[position].fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("undefined fragment item at position " + position);
    }

}
