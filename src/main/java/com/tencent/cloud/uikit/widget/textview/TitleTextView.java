/*
 * Text view styled as a title: every constructor applies the TitleTextStyle appearance and centres
 * text horizontally after the superclass has read XML, so the values the style sets and the
 * gravity replace those given there.
 */
package com.tencent.cloud.uikit.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.cloud.uikit.R;

/**
 * 标题
 */

public class TitleTextView extends AppCompatTextView {

    public TitleTextView(Context context) {
        super(context);
        init();
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setTextAppearance(getContext(), R.style.TitleTextStyle);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
