/*
 * Check box whose label font comes from app assets: the XML constructors read the isMyBold
 * attribute and pick e_w0257 when it is true, otherwise e_w0247.
 */
package com.tencent.cloud.uikit.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.tencent.cloud.uikit.R;

/**
 * 自定义CheckBox
 * 可以根据xml配置判断字体是否加粗
 */

public class CustomeCheckBox extends AppCompatCheckBox {

    private boolean isBold = false;

    /**
     * Built from code, it never reads attributes or sets a typeface, so the label keeps the
     * default font.
     */
    public CustomeCheckBox(Context context) {
        super(context);
    }

    public CustomeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    /**
     * Reads from the CustomeCheckBox styleable and recycles the typed array before the font is
     * applied; an absent attribute leaves isBold false.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomeCheckBox);
        if (typedArray != null) {
            isBold = typedArray.getBoolean(R.styleable.CustomeCheckBox_isMyBold, false);
            typedArray.recycle();
        }

        initView(context);
    }

    private void initView(Context context) {
        Typeface typeface;
        if (isBold) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/e_w0257.ttf");
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/e_w0247.ttf");
        }

        setTypeface(typeface);
    }
}
