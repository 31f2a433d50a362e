/*
 * Text view that swaps its font for one of two asset fonts when inflated from XML. Both XML
 * constructors route to initAttrs, which reads textviewType and isMyBold from the CustomeTextView
 * styleable and recycles the array, and then initView sets the typeface. isMyBold true gives
 * e_w0257; false or absent gives e_w0247.
 */
package com.tencent.cloud.uikit.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.cloud.uikit.R;

/**
 * 自定义TextView
 * 实现xml配置字体是否加粗
 */

public class CustomeTextView extends AppCompatTextView {
    /**
     * 在xml文件中配置是否加粗
     */
    private boolean isBold;
    private final int TEXT_INPUT_TYPE = 1;

    private int inputType;

    /**
     * Passes null attributes and skips initAttrs, so a view made in code keeps its default
     * typeface.
     */
    public CustomeTextView(Context context) {
        super(context, null);
    }

    public CustomeTextView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 instead of the superclass's own default style attribute, so no
        // theme text view style is applied.
        super(context, attrs, 0);

        initAttrs(context, attrs);
    }

    public CustomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomeTextView);
        if (typedArray != null) {
            inputType = typedArray.getInteger(R.styleable.CustomeTextView_textviewType, TEXT_INPUT_TYPE);
            isBold = typedArray.getBoolean(R.styleable.CustomeTextView_isMyBold, false);
            typedArray.recycle();
        }

        initView(context);
    }

    private void initView(Context context) {
        Typeface typeface;
        if (inputType == TEXT_INPUT_TYPE) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/e_w0247.ttf");
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/e_w0257.ttf");
        }

        // 根据配置文件判断是否加粗
        if (isBold) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/e_w0257.ttf");
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/e_w0247.ttf");
        }

        setTypeface(typeface);
    }
}
