/*
 * Wires a back view to the activity's back handling, and keeps a chosen bottom view visible above
 * the soft keyboard by scrolling the root view.
 */
package com.tencent.cloud.iov.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {
    
    public static void handleBackClick(Activity activity, View back) {
        if (activity == null || back == null) {
            return;
        }
        back.setOnClickListener(view -> activity.onBackPressed());
    }
    
    public static void addLayoutListener(final View rootView, final View bottomView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int rootValue = rootView.getRootView().getHeight();
                int keyBoardValue = rootValue - rect.bottom;
                // A hidden area over a quarter of the root height is taken as the keyboard: with
                // root 2000 and visible bottom 1200, 800 exceeds 500, and a bottom view at y 1100
                // and 200 tall scrolls the root by 100.
                if (keyBoardValue > rootValue / 4) {
                    int[] location = new int[2];
                    bottomView.getLocationInWindow(location);
                    
                    int scrollHeight = location[1] + bottomView.getHeight() - rect.bottom;
                    rootView.scrollTo(0, scrollHeight);
                } else {
                    rootView.scrollTo(0, 0);
                }
            }
        });
    }
}
