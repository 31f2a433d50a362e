package com.mc.android.maseraticonnect.personal.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment factory that creates the flow fragment for a position.
 */
public class FlowFeatureFactory {

    /**
     * Create fragment for its position.
     *
     * @param position fragment position
     * @return {@link Fragment}
     */
    public static Fragment createItem(int position) {
        // A position outside 0..values().length-1 throws ArrayIndexOutOfBoundsException here,
        // before the reflective creation below.
        Class<? extends Fragment> flowFragmentClass = FlowFeatureEnum.values()[position].fragmentClass;
        try {
            // newInstance needs a public no-argument constructor on each fragment class listed in
            // FlowFeatureEnum.
            return flowFragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Reached only when reflective creation failed; the cause is printed above and then
        // replaced by this exception.
        throw new IllegalStateException("undefined fragment item at position " + position);
    }

}
