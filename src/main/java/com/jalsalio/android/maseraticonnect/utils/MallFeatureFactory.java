/*
 * Creates the mall tab fragment for a pager position. The position indexes MallFeatureEnum's
 * constants in declaration order, and the fragment class stored on that constant is instantiated
 * by reflection.
 */
package com.jalsalio.android.maseraticonnect.utils;

import android.support.v4.app.Fragment;

import com.jalsalio.android.maseraticonnect.enums.MallFeatureEnum;

public class MallFeatureFactory {
    public static Fragment createItem(int position) {
        try {
            return MallFeatureEnum.values()[position].fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after a reflective failure, which is printed and then turned into an
        // IllegalStateException. An out-of-range position instead throws
        // ArrayIndexOutOfBoundsException from the array lookup.
        throw new IllegalStateException("undefined fragment item at position " + position);
    }
}
