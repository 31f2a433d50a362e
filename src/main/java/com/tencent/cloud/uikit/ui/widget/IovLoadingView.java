/*
 * Frame layout that inflates its spinner layout into itself in every constructor, then hides the
 * message line until setText gives it a non-empty text.
 */
package com.tencent.cloud.uikit.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.cloud.uikit.R;

/**
 * Loading overlay: a spinner with an optional message in the middle of the area it covers. It
 * takes the touches meant for the content below while it is visible.
 */
public class IovLoadingView extends FrameLayout {
    /**
     * Bound in init, which every constructor calls, so it is set before setText can run.
     */
    private TextView mTextView;

    public IovLoadingView(Context context) {
        super(context);
        init(context);
    }

    public IovLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IovLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true places the inflated views directly under this frame.
        LayoutInflater.from(context).inflate(R.layout.view_iov_loading, this, true);
        mTextView = (TextView) findViewById(R.id.tv_iov_loading_text);
        // Clickable so a tap on the overlay does not reach the content under it.
        setClickable(true);
        // A new overlay starts with no message, so only the spinner shows until text is set.
        setText(null);
    }

    /**
     * An empty or null message hides the text line and leaves only the spinner.
     */
    public void setText(CharSequence text) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the line.
        if (TextUtils.isEmpty(text)) {
            mTextView.setText(null);
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setText(text);
            mTextView.setVisibility(View.VISIBLE);
        }
    }
}
