package com.mc.android.maseraticonnect.personal.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * Swipe a row to the left to uncover the option views behind it (e.g. a delete button). A row
 * holds a foreground view over a background view; a tap on an uncovered option reports its id
 * and the row's position, a tap elsewhere covers the row again.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private final Set<Integer> optionViews = new HashSet<>();
    private int foregroundId;
    private int backgroundId;
    private OnSwipeOptionsClickListener listener;

    private float downX;
    private float downY;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedForeground;
    private int touchedBackgroundWidth;
    private boolean swiping;
    private boolean tapCandidate;

    private View openForeground;
    private int openPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * The views behind the foreground whose taps are reported.
     */
    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        for (Integer id : viewIds) {
            optionViews.add(id);
        }
        return this;
    }

    /**
     * Rows swipe when they hold both views: foregroundId moves, backgroundId is uncovered.
     */
    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return handle(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handle(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(e);
            case MotionEvent.ACTION_MOVE:
                return onMove(e);
            case MotionEvent.ACTION_UP:
                return onUp(e);
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    settle();
                }
                reset();
                return false;
            default:
                return false;
        }
    }

    private boolean onDown(MotionEvent e) {
        downX = e.getRawX();
        downY = e.getRawY();
        swiping = false;
        tapCandidate = false;
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        touchedPosition = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        touchedForeground = child == null ? null : child.findViewById(foregroundId);
        View background = child == null ? null : child.findViewById(backgroundId);
        touchedBackgroundWidth = background == null ? 0 : background.getWidth();
        if (openForeground != null) {
            // A tap on the uncovered options of the open row is kept until the finger is lifted;
            // any other touch covers the open row first.
            tapCandidate = touchedPosition == openPosition && optionUnder(child, e.getRawX(), e.getRawY()) != 0;
            if (!tapCandidate) {
                close();
            }
            return true;
        }
        return false;
    }

    private boolean onMove(MotionEvent e) {
        if (touchedForeground == null || touchedBackgroundWidth == 0 || openForeground != null) {
            return openForeground != null;
        }
        float dx = e.getRawX() - downX;
        float dy = e.getRawY() - downY;
        if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (swiping) {
            touchedForeground.setTranslationX(Math.max(-touchedBackgroundWidth, Math.min(0, dx)));
        }
        return swiping;
    }

    private boolean onUp(MotionEvent e) {
        if (swiping) {
            settle();
            reset();
            return true;
        }
        if (tapCandidate && openForeground != null) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int option = optionUnder(child, e.getRawX(), e.getRawY());
            int position = openPosition;
            close();
            if (option != 0 && listener != null) {
                listener.onSwipeOptionClicked(option, position);
            }
            reset();
            return true;
        }
        reset();
        return false;
    }

    private void settle() {
        if (touchedForeground.getTranslationX() < -touchedBackgroundWidth / 2f) {
            touchedForeground.setTranslationX(-touchedBackgroundWidth);
            openForeground = touchedForeground;
            openPosition = touchedPosition;
        } else {
            touchedForeground.setTranslationX(0);
        }
    }

    private void close() {
        if (openForeground != null) {
            openForeground.setTranslationX(0);
        }
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
    }

    private void reset() {
        swiping = false;
        tapCandidate = false;
        touchedForeground = null;
    }

    /**
     * The id of the option view of the row under the screen point, or 0.
     */
    private int optionUnder(View row, float rawX, float rawY) {
        if (row == null) {
            return 0;
        }
        Rect rect = new Rect();
        for (Integer id : optionViews) {
            View option = row.findViewById(id);
            if (option != null && option.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY)) {
                return id;
            }
        }
        return 0;
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }
}
