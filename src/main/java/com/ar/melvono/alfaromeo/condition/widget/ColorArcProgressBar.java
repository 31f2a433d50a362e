package com.ar.melvono.alfaromeo.condition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A score or level ring: a grey track of angleSize degrees from startAngle, and over it an arc in
 * the progress colour for progress out of 100. Without settings it is a 270-degree gauge open at
 * the bottom, filled clockwise.
 */
public class ColorArcProgressBar extends View {
    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int angleSize = 270;
    private int startAngle = 135;
    private boolean clockwise = true;
    private int progress;
    private float strokeWidth;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#00BED6"));
        setStrokeWidth(6);
    }

    /**
     * Degrees the ring spans; 360 is a full circle.
     */
    public void setAngleSize(int angleSize) {
        this.angleSize = angleSize;
        invalidate();
    }

    /**
     * Where the ring starts, in degrees clockwise from three o'clock (270 is twelve o'clock).
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * Whether the progress fills clockwise from the start angle, else counter-clockwise.
     */
    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate();
    }

    /**
     * Ring thickness in dp.
     */
    public void setStrokeWidth(int widthDp) {
        strokeWidth = widthDp * getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * Progress out of 100; values outside 0..100 are held at the nearest end.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawArc(oval, startAngle, clockwise ? angleSize : -angleSize, false, trackPaint);
        float sweep = angleSize * progress / (float) MAX;
        if (sweep > 0) {
            canvas.drawArc(oval, startAngle, clockwise ? sweep : -sweep, false, progressPaint);
        }
    }
}
