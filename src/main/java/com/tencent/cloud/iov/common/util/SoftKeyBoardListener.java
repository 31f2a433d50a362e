/*
 * Watches every global layout of the activity's decor view and compares the visible window height
 * with a stored baseline. A shrink or growth past 200 px reaches the listener as a keyboard show
 * or hide of that many pixels.
 */
package com.tencent.cloud.iov.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {

    private final View mRootView;
    private int mVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline; nothing is reported.
                if (mVisibleHeight == 0) {
                    mVisibleHeight = visibleHeight;
                    return;
                }
                // A change of less than 200 px is not the keyboard (e.g. a status bar change).
                int change = mVisibleHeight - visibleHeight;
                // Example: baseline 1920 and visible 1100 give change 820, so keyBoardShow(820);
                // going back to 1920 gives -820 and keyBoardHide(820).
                if (mListener != null && change > 200) {
                    mListener.keyBoardShow(change);
                } else if (mListener != null && change < -200) {
                    mListener.keyBoardHide(-change);
                }
                // The baseline moves only after a jump past 200 px, so small changes add up
                // against the old height; it moves even with no listener set.
                if (Math.abs(change) > 200) {
                    mVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
