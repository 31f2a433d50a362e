/*
 * Draws its text itself, centred line by line, through a StaticLayout set in one of two asset
 * fonts chosen by the textviewType XML attribute. onSizeChanged builds the paint and layout at the
 * view's width, and onDraw reuses them; onDraw never calls the superclass drawing, so only the
 * layout appears on the canvas.
 */
package com.tencent.cloud.uikit.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.tencent.cloud.uikit.R;

public class CenterTextView extends AppCompatTextView {
    /**
     * Default for textviewType; a value equal to it selects e_w0247, and any other value selects
     * e_w0257.
     */
    private final int TEXT_INPUT_TYPE = 1;

    private TextPaint mTextPaint;
    private StaticLayout mStaticLayout;
    /**
     * Only the XML constructors set this; after the one-argument constructor it stays 0, so
     * e_w0257 is used.
     */
    private int inputType;
    private Context context;

    public CenterTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomeTextView);
        if (typedArray != null) {
            inputType = typedArray.getInteger(R.styleable.CustomeTextView_textviewType, TEXT_INPUT_TYPE);
            typedArray.recycle();
        }
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomeTextView);
        if (typedArray != null) {
            inputType = typedArray.getInteger(R.styleable.CustomeTextView_textviewType, TEXT_INPUT_TYPE);
            typedArray.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The layout is built here, and rebuilt in onDraw when text, size or colour has changed.
        initView();
    }

    /**
     * Wraps the text at getWidth() with centred alignment, spacing multiplier 1 and no added
     * spacing; the asset font is loaded again on each rebuild.
     */
    private void initView() {
        Typeface createFromAsset = inputType == TEXT_INPUT_TYPE ? Typeface.createFromAsset(context.getAssets(), "fonts/e_w0247.ttf") : Typeface.createFromAsset(context.getAssets(), "fonts/e_w0257.ttf");

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTypeface(createFromAsset);

        mStaticLayout = new StaticLayout(getText(), mTextPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getText() is compared by reference, so a new CharSequence triggers a rebuild even when
        // its characters are equal; mStaticLayout must already exist from onSizeChanged.
        if (mStaticLayout.getText() != getText() || mTextPaint.getTextSize() != getTextSize()
                || mTextPaint.getColor() != getCurrentTextColor()) {
            initView();
        }
        mStaticLayout.draw(canvas);
    }
}
