/*
 * Switches the visible fragment in a container by hiding the current one and showing or adding the
 * next, with slide animations whose direction depends on isBack.
 */
package com.tencent.cloud.iov.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {
    public static void showFragment(FragmentManager fm, Fragment f1, Fragment f2, @IdRes int container, boolean isBack) {
        FragmentTransaction ft = fm.beginTransaction();
        // Back navigation slides in from the left and out to the right; forward navigation does
        // the reverse.
        if (isBack){
            ft.setCustomAnimations(com.qmuiteam.qmui.R.anim.slide_in_left, com.qmuiteam.qmui.R.anim.slide_out_right);
        }else {
            ft.setCustomAnimations(com.qmuiteam.qmui.R.anim.slide_in_right, com.qmuiteam.qmui.R.anim.slide_out_left);
        }

        // f1 may be null, e.g. when showing the first fragment; f2 must not be.
        if (f1 != null) {
            ft.hide(f1);
        }
        // An already added fragment is shown again instead of being added a second time.
        if (f2.isAdded()) {
            ft.show(f2);
        } else {
            ft.add(container, f2);
        }
        // commit schedules the transaction to run later on the main thread rather than at once.
        ft.commit();
    }
}
