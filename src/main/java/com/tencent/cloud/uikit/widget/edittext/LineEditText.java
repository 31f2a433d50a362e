/*
 * A single-line text field that can check its own content. When it loses focus and a format
 * listener is set, it tests the text against an optional exact length and an optional regular
 * expression. It then reports success or failure to that listener and sets the error flag to the
 * opposite of the result. Every edit is also passed on to an optional text-change listener. Both
 * listeners are read when each event fires, so they can be set or cleared at any time.
 */
package com.tencent.cloud.uikit.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.uikit.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private static final int MAX_LINES = 1;

    /**
     * Only checkInputData changes this, setting it to the inverse of the check result; it starts
     * as false.
     */
    private boolean isError = false;

    /**
     * Zero means no limit. A positive value caps typing and also requires that exact length when
     * the text is checked.
     */
    private int mInputLength = 0;
    /**
     * A regular expression that the whole text must match. Null or empty skips the pattern test.
     */
    private String mTextFormat = "";
    private OnCheckFormatListener mCheckFormatListener = null;
    private OnTextChangeListener mTextChangeListener = null;

    private Paint mPaint = new Paint(); // line paint

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineEditText);

        mPaint.setStyle(Paint.Style.STROKE);
        // Uses the lineColor attribute when the layout gives one, otherwise the shared resource
        // color.
        mPaint.setColor(typedArray.getColor(R.styleable.LineEditText_lineColor,
                ResourcesUtils.getColor(R.color.line_edit_text_color)));

        // Removes the default edit-text background drawable.
        setBackground(null);
        setTextColor(ResourcesUtils.getColor(R.color.text_color_primary));
        setHintTextColor(ResourcesUtils.getColor(R.color.text_color_primary_dark));

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();

        // Forces left padding to 1 pixel and keeps the other three padding values already applied
        // from attributes.
        setPadding(1, paddingTop, paddingRight, paddingBottom);
        // Focus-loss validation depends on this registration. Calling setOnFocusChangeListener
        // again would replace it and stop the checks.
        setOnFocusChangeListener(this);
        setLines(MAX_LINES);
        setSingleLine(true);

        addTextChangedListener(this);
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
        invalidate();
    }

    public int getInputLength() {
        return mInputLength;
    }

    /**
     * Only a positive length installs a LengthFilter, which replaces any filters already set. For
     * example, 11 stops typing at 11 characters and later requires exactly 11.
     */
    public void setInputLength(int inputLength) {
        this.mInputLength = inputLength;

        if (mInputLength > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputLength)});
        }
    }

    public String getTextFormat() {
        return mTextFormat;
    }

    public void setTextFormat(String textFormat) {
        this.mTextFormat = textFormat;
    }

    public OnCheckFormatListener getCheckFormatListener() {
        return mCheckFormatListener;
    }

    public void setCheckFormatListener(OnCheckFormatListener mCheckFormatListener) {
        this.mCheckFormatListener = mCheckFormatListener;
    }

    public OnTextChangeListener getTextChangeListener() {
        return mTextChangeListener;
    }

    public void setTextChangeListener(OnTextChangeListener mTextChangeListener) {
        this.mTextChangeListener = mTextChangeListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Without a format listener, no check runs and the error flag keeps its value.
        if (mCheckFormatListener == null) {
            return;
        }

        // v is this view, since the listener is registered only on itself.
        EditText editText = (EditText) v;

        String text = editText.getText().toString();

        // Validation runs only when focus is lost, not when it is gained.
        if (!hasFocus) {
            checkInputData(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.mTextChangeListener != null) {
            mTextChangeListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mCheckFormatListener == null) {
            return;
        }

        String text = s.toString();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (mInputLength != 0 && text.length() >= mInputLength) {
        }
    }

    private void checkInputData(String text) {
        boolean success = true;

        // Tests run in a fixed order. Empty text fails first, then a length mismatch, then an
        // empty format accepts. Otherwise matches() requires the whole text to fit. For example,
        // with length 4 and format \d+, "123" fails on length, "12a4" fails on the pattern, and
        // "1234" succeeds.
        if (TextUtils.isEmpty(text)) {
            success = false;
        } else if (mInputLength > 0 && text.length() != mInputLength) {
            success = false;
        } else if (TextUtils.isEmpty(mTextFormat)) {
            success = true;
        } else {
            // The pattern is compiled on every check. A malformed expression throws
            // PatternSyntaxException.
            Pattern pattern = Pattern.compile(mTextFormat);
            Matcher matcher = pattern.matcher(text);
            success = matcher.matches();
        }

        if (success) {
            mCheckFormatListener.onSuccess();
        } else {
            mCheckFormatListener.onFailed();
        }

        // The listener is notified before the error flag changes and the view redraws.
        setError(!success);
    }

    public interface OnCheckFormatListener {
        void onSuccess();

        void onFailed();
    }

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
