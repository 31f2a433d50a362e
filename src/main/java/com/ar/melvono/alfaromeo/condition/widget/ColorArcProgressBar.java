/*
 * Each setter stores its value and calls invalidate, so every change shows at the next draw.
 * onDraw fits the largest square inside the padding, centres it, and shrinks it by half the stroke
 * width. It then draws the full track, followed by the progress arc from the same start angle.
 */
package com.ar.melvono.alfaromeo.condition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress arc: a grey track of angleSize degrees from startAngle (0 = three o'clock, degrees
 * grow clockwise), drawn over by the progress (0 to 100) in the progress colour. Counter-clockwise
 * sweeps the other way from the same start; an angle size of 360 makes a ring. The stroke width is
 * in dp.
 */
public class ColorArcProgressBar extends View {

    private static final int MAX_PROGRESS = 100;
    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    /**
     * With the defaults, a 270-degree arc starting at 135 degrees ends at 405, that is 45. This
     * leaves a 90-degree gap centred at six o'clock.
     */
    private int mStartAngle = 135;
    private int mAngleSize = 270;
    private boolean mClockwise = true;
    private int mProgress;
    private float mStrokeWidth;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(TRACK_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.GRAY);
        // Runs after both paints are styled, because it sets their stroke width; the default is 10
        // dp.
        setStrokeWidth(10);
    }

    public void setStartAngle(int startAngle) {
        mStartAngle = startAngle;
        invalidate();
    }

    public void setAngleSize(int angleSize) {
        mAngleSize = angleSize;
        invalidate();
    }

    public void setClockwise(boolean clockwise) {
        mClockwise = clockwise;
        invalidate();
    }

    /** Values outside 0 to 100 are clamped. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    /** A colour value (not a resource id). */
    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int dp) {
        // The width is dp times density: 10 dp on a density-3 screen is 30 px, applied to both
        // paints.
        mStrokeWidth = dp * getResources().getDisplayMetrics().density;
        mTrackPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 300 x 200 view with no padding gives size 200, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The stroke is centred on the arc path, so without this inset half its width would fall
        // outside the square and could be clipped at the view's edge. A 30 px stroke moves each
        // edge in by 15 px.
        float inset = mStrokeWidth / 2;
        mArcRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // A negative sweep runs counter-clockwise from the same start, so the track and the
        // progress flip together.
        float direction = mClockwise ? 1 : -1;
        canvas.drawArc(mArcRect, mStartAngle, direction * mAngleSize, false, mTrackPaint);
        // At 0, only the track is drawn.
        if (mProgress > 0) {
            // Progress 40 on a 270-degree arc sweeps 108 degrees, or -108 counter-clockwise. The
            // float divisor keeps the fraction, which integer division would truncate.
            float sweep = mAngleSize * mProgress / (float) MAX_PROGRESS;
            canvas.drawArc(mArcRect, mStartAngle, direction * sweep, false, mProgressPaint);
        }
    }
}
