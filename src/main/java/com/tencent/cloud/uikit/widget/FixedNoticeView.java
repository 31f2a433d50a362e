/*
 * Linear layout that finds its text view once inflation has finished; setNoticeText then writes to
 * that view.
 */
package com.tencent.cloud.uikit.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cloud.uikit.R;

/**
 * Notice strip that NoticeUtils lays over the top of a container; it shows one line of text.
 */
public class FixedNoticeView extends LinearLayout {
    /**
     * Null until onFinishInflate runs, so a view built in code without inflated children keeps it
     * null.
     */
    private TextView mNoticeView;

    public FixedNoticeView(Context context) {
        super(context);
    }

    public FixedNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text view comes from the fixed_notice layout, so it is bound once inflation ends.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mNoticeView = (TextView) findViewById(R.id.tv_fix_notice);
    }

    public void setNoticeText(CharSequence text) {
        // Before inflation finishes, or when no view has the id, the text is dropped and nothing
        // is thrown.
        if (mNoticeView != null) {
            mNoticeView.setText(text);
        }
    }
}
