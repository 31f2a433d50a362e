package com.mc.android.maseraticonnect.personal.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe-to-reveal rows: swiping a row's foreground view to the left uncovers its background
 * view with the option buttons; tapping an option reports it with the row's position, and any
 * other touch closes the open row.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView mRecyclerView;
    private final int mTouchSlop;
    private int[] mOptionViewIds = new int[0];
    private int mForegroundId;
    private int mBackgroundId;
    private OnSwipeOptionsClickListener mListener;

    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private int mTouchedPosition = RecyclerView.NO_POSITION;
    private View mTouchedForeground;
    private int mTouchedBackgroundWidth;
    private float mStartTranslation;
    private View mOpenForeground;
    private int mOpenPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * The views inside the background that act as options when tapped.
     */
    public RecyclerTouchListener setSwipeOptionViews(int... viewIds) {
        mOptionViewIds = viewIds;
        return this;
    }

    /**
     * foregroundId is the part of a row that slides, backgroundId the part it uncovers.
     */
    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        mForegroundId = foregroundId;
        mBackgroundId = backgroundId;
        mListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                mTouchedForeground = null;
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                if (row != null) {
                    mTouchedPosition = rv.getChildAdapterPosition(row);
                    mTouchedForeground = row.findViewById(mForegroundId);
                    View background = row.findViewById(mBackgroundId);
                    mTouchedBackgroundWidth = background != null ? background.getWidth() : 0;
                    mStartTranslation = mTouchedForeground != null ? mTouchedForeground.getTranslationX() : 0;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                if (mTouchedForeground != null && mTouchedBackgroundWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    if (mOpenForeground != null && mOpenForeground != mTouchedForeground) {
                        close();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (mOpenForeground == null) {
                    return false;
                }
                if (mTouchedPosition == mOpenPosition) {
                    int option = optionUnder(rv, e);
                    int position = mOpenPosition;
                    close();
                    if (option != 0 && mListener != null) {
                        mListener.onSwipeOptionClicked(option, position);
                    }
                } else {
                    close();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mSwiping || mTouchedForeground == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float translation = mStartTranslation + e.getX() - mDownX;
                translation = Math.max(-mTouchedBackgroundWidth, Math.min(0, translation));
                mTouchedForeground.setTranslationX(translation);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                if (mTouchedForeground.getTranslationX() < -mTouchedBackgroundWidth / 2f) {
                    mTouchedForeground.animate().translationX(-mTouchedBackgroundWidth).setDuration(150);
                    mOpenForeground = mTouchedForeground;
                    mOpenPosition = mTouchedPosition;
                } else {
                    mTouchedForeground.animate().translationX(0).setDuration(150);
                    if (mOpenForeground == mTouchedForeground) {
                        mOpenForeground = null;
                        mOpenPosition = RecyclerView.NO_POSITION;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void close() {
        if (mOpenForeground != null) {
            mOpenForeground.animate().translationX(0).setDuration(150);
        }
        mOpenForeground = null;
        mOpenPosition = RecyclerView.NO_POSITION;
    }

    /**
     * The id of the option view of the open row under the touch, or 0.
     */
    private int optionUnder(RecyclerView rv, MotionEvent e) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(mOpenPosition);
        if (holder == null) {
            return 0;
        }
        int[] rvOnScreen = new int[2];
        rv.getLocationOnScreen(rvOnScreen);
        int x = (int) e.getX() + rvOnScreen[0];
        int y = (int) e.getY() + rvOnScreen[1];
        for (int id : mOptionViewIds) {
            View option = holder.itemView.findViewById(id);
            if (option != null && option.getVisibility() == View.VISIBLE) {
                int[] onScreen = new int[2];
                option.getLocationOnScreen(onScreen);
                Rect rect = new Rect(onScreen[0], onScreen[1], onScreen[0] + option.getWidth(), onScreen[1] + option.getHeight());
                if (rect.contains(x, y)) {
                    return id;
                }
            }
        }
        return 0;
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }
}
