/*
 * ImageView that claims every touch stream for itself. For each dispatched event, it logs, asks
 * its parent not to intercept, and reports the event as consumed.
 */
package com.mc.android.maseraticonnect.module.uitl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    private static final String TAG = "MyImageView";

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //  处理触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        Log.e(TAG, "dispatchTouchEvent: ");
        // Because super.dispatchTouchEvent is never called, the view's own onTouchEvent and any
        // click or touch listeners never get events. getParent() must not be null, so the view has
        // to be attached.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
