/*
 * Paints the translucent mask and its centred circular cut-out on every draw, using an even-odd
 * path so that the circle is subtracted from the full-size rectangle. The radius is set from code,
 * and each change triggers a redraw.
 */
package com.mc.android.maseraticonnect.binding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A dark mask over the camera preview with a clear round hole in its centre, ringed in white,
 * where the face or the document is to be placed; its children are drawn over the mask.
 */
public class FrameLayoutWithHole extends FrameLayout {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private int mRadius;

    public FrameLayoutWithHole(Context context) {
        this(context, null);
    }

    public FrameLayoutWithHole(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The ring stroke is 2 dp wide, so on a screen of density 3 it is 6 pixels.
        mRingPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // A ViewGroup skips onDraw by default; without this call the mask would never be painted.
        setWillNotDraw(false);
    }

    /**
     * The hole's radius in pixels; 0 leaves no hole.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mMaskPath.reset();
        // Under even-odd fill, the area covered twice, which is the inside of the circle, stays
        // unpainted, and that forms the hole.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mRadius > 0) {
            mMaskPath.addCircle(getWidth() / 2f, getHeight() / 2f, mRadius, Path.Direction.CW);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        if (mRadius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mRingPaint);
        }
    }
}
