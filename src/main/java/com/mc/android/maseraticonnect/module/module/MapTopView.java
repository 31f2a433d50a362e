/*
 * Turns vertical drags on a handle view into requests to open a panel to the top or drop it back.
 * onInterceptTouchEvent records where a press started and takes the gesture from child views once
 * the finger has moved more than the system touch slop. From then on, onTouchEvent measures the
 * offset from the same downY and sends upward drags to onToTop and downward drags to onToBottom.
 * Both methods share downY, so a down event must pass through one of them before any move is
 * judged.
 */
package com.mc.android.maseraticonnect.module.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The handle of a panel over a map: dragging it up or down (past the touch slop) tells the
 * listener to open the panel to the top or to drop it back.
 */
public class MapTopView extends FrameLayout {
    /**
     * The scaled system touch slop, in pixels. A drag must go beyond it before it counts, so plain
     * taps still reach the child views.
     */
    private final int touchSlop;
    private float downY;
    private OnTopViewToutch onTopViewToutch;

    public MapTopView(Context context) {
        this(context, null);
    }

    public MapTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTopViewToutch(OnTopViewToutch onTopViewToutch) {
        this.onTopViewToutch = onTopViewToutch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Only a move beyond the slop is taken over. For example, with a slop of 24 and downY at
        // 100, a move to y 130 (distance 30) is intercepted, while a move to 110 is left to the
        // child.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A negative offset means the finger moved up. The listener fires on every move
                // event past the slop and again on release, so one drag can call it many times
                // with growing offsets.
                float offset = event.getY() - downY;
                if (onTopViewToutch != null && Math.abs(offset) > touchSlop) {
                    if (offset < 0) {
                        onTopViewToutch.onToTop(offset);
                    } else {
                        onTopViewToutch.onToBottom(offset);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTopViewToutch {
        void onToTop(float slideOffset);

        void onToBottom(float slideOffset);
    }
}
