/*
 * Hands every touch of a view to a GestureDetector whose callbacks land back on this object. On a
 * down event the detector's answer is the result of onDown, which here is down(). That answer
 * decides whether the view keeps the rest of the gesture. Set an instance as the view's touch
 * listener.
 */
package com.ar.melvono.alfaromeo.map.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hands a view's touches to a gesture detector; a subclass overrides down()
 * to act when a finger touches the view.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final GestureDetector mGestureDetector;

    public GestureListener(Context context) {
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Only onDown is routed to down(); other gestures keep the defaults of
        // SimpleOnGestureListener unless a subclass overrides them.
        return down();
    }

    /**
     * A finger touched the view. Returning false lets the touch go on to the views below.
     */
    public boolean down() {
        return false;
    }
}
