/*
 * Turns touches into moves of two thumbs on one horizontal track and paints the chosen range
 * between them. A touch's x becomes a 0 to MAX value through valueAt, and onTouchEvent picks which
 * thumb follows it. moveTo holds that value against the other thumb, repaints and tells the
 * callback. onDraw maps both values back to pixels with xOf. mMinValue, mMaxValue and mDragging
 * are the state that onTouchEvent, moveTo and onDraw share.
 */
package com.ar.melvono.alfaromeo.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ar.melvono.alfaromeo.map.R;

/**
 * A bar from 0 to 100 with two thumbs, the lower and the upper value of a range. Dragging a thumb
 * reports the range at once (onEndTouchImmediate) and when the finger lifts (onEndTouch); a
 * thumb cannot pass the other one, and trying to shows a tip.
 */
public class DoubleHeadedDragonBar extends View {

    /**
     * Upper end of the value scale; the pixel mapping and both setter clamps use it.
     */
    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels; the track is inset by it at both ends so a thumb at 0 or MAX stays
     * inside the padding box.
     */
    private final float mThumbRadius;
    /**
     * Both thumbs start at the ends, so the whole scale is selected until a setter or a drag
     * changes it.
     */
    private float mMinValue = 0;
    private float mMaxValue = MAX;
    /**
     * The thumb being dragged: 0 none, 1 the lower, 2 the upper.
     */
    private int mDragging;
    /**
     * May stay null, in which case drags and tips are only drawn, never reported.
     */
    private DhdBarCallBack mCallBack;

    public DoubleHeadedDragonBar(Context context) {
        this(context, null);
    }

    public DoubleHeadedDragonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius is 10 dp turned into pixels, e.g. density 3 gives 30 px.
        mThumbRadius = 10 * density;
        mTrackPaint.setColor(Color.parseColor("#DDDDDD"));
        mTrackPaint.setStrokeWidth(4 * density);
        mRangePaint.setColor(Color.parseColor("#0C2340"));
        mRangePaint.setStrokeWidth(4 * density);
        mThumbPaint.setColor(Color.parseColor("#0C2340"));
    }

    public void setCallBack(DhdBarCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Clamps only to 0..MAX, not against mMaxValue, so the caller keeps min <= max; no callback
     * fires.
     */
    public void setMinValue(int minValue) {
        mMinValue = Math.max(0, Math.min(minValue, MAX));
        invalidate();
    }

    /**
     * Clamps only to 0..MAX, not against mMinValue; no callback fires.
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = Math.max(0, Math.min(maxValue, MAX));
        invalidate();
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter plus vertical padding; resolveSize lets an exact or
        // smaller at-most spec win, and the width is whatever the parent offers.
        int height = (int) (mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Pixel x of value 0: left padding plus one radius.
     */
    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float width() {
        // Floored at 1 so valueAt never divides by zero before layout or on a very narrow view.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    private float xOf(float value) {
        // Example: padding 0, radius 30, track width 1000, value 25 gives 30 + 250 = 280.
        return left() + width() * value / MAX;
    }

    private float valueAt(float x) {
        // Inverse of xOf, clamped so touches past either end pin to 0 or MAX; x 280 in the example
        // above gives (280 - 30) * 100 / 1000 = 25.
        return Math.max(0, Math.min(MAX, (x - left()) * MAX / width()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, left() + width(), y, mTrackPaint);
        // Drawn after the grey track so the range paints over it.
        canvas.drawLine(xOf(mMinValue), y, xOf(mMaxValue), y, mRangePaint);
        canvas.drawCircle(xOf(mMinValue), y, mThumbRadius, mThumbPaint);
        canvas.drawCircle(xOf(mMaxValue), y, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed once, so every action below uses the same clamped value.
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Neither thumb is picked only when both sit exactly on the touched value; the
                // move path then picks one by direction. Otherwise the nearer thumb wins and ties
                // go to the lower one, but a touch above the upper value always takes the upper.
                // Example: min 20, max 60, touch 45 gives 25 against 15, so the upper; touch 40
                // ties, so the lower.
                mDragging = value == mMinValue && value == mMaxValue ? 0
                        : Math.abs(value - mMinValue) <= Math.abs(value - mMaxValue) && value <= mMaxValue ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    // With no thumb yet, moving below min takes the lower, above max the upper;
                    // otherwise none, and moveTo does nothing.
                    mDragging = value < mMinValue ? 1 : value > mMaxValue ? 2 : 0;
                }
                moveTo(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Applied before mDragging is cleared, since moveTo ignores values once no thumb
                // is dragged.
                moveTo(value);
                mDragging = 0;
                if (mCallBack != null) {
                    // Fires on every lift or cancel, even when no thumb moved.
                    mCallBack.onEndTouch(mMinValue, mMaxValue);
                }
                return true;
            default:
                // Any other action gets View's default handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * The clamp at the other thumb keeps mMinValue <= mMaxValue through every drag.
     */
    private void moveTo(float value) {
        if (mDragging == 1) {
            if (value > mMaxValue) {
                value = mMaxValue;
                // Runs on each event past the other thumb, so showTips can fire many times in one
                // drag.
                tip();
            }
            mMinValue = value;
        } else if (mDragging == 2) {
            if (value < mMinValue) {
                value = mMinValue;
                tip();
            }
            mMaxValue = value;
        } else {
            return;
        }
        invalidate();
        if (mCallBack != null) {
            // Fires after every applied move, including the down and the lift.
            mCallBack.onEndTouchImmediate(mMinValue, mMaxValue);
        }
    }

    private void tip() {
        if (mCallBack != null) {
            mCallBack.showTips(getContext().getString(R.string.string_charge_range_cross));
        }
    }

    /**
     * Receives the range as the user drags.
     */
    public static class DhdBarCallBack {
        /**
         * The finger lifted at this range.
         */
        public void onEndTouch(float min, float max) {
        }

        /**
         * The range changed while dragging.
         */
        public void onEndTouchImmediate(float min, float max) {
        }

        /**
         * Gets the message to show when a thumb is pushed against the other.
         */
        public void showTips(String msg) {
        }
    }
}
