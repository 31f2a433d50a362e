/*
 * Turns a numeric edit text into a row of square cells. init takes the cell count from the length
 * filter, strips the platform decorations and hooks a text watcher. onMeasure keeps room for the
 * cells, and onDraw paints the cells and digits instead of the normal text. The selection is
 * pinned to the end, so editing only appends or removes the last digit. Every change is reported
 * to the listener as complete or not by comparing the text length with the cell count.
 */
package com.tencent.cloud.uikit.widget.pincode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Digit code entry drawn as a row of square cells, one digit per cell. The number of cells is the
 * android:maxLength of the layout, or 6 when none is given. The listener hears after every change
 * whether all cells are filled.
 */
public class PinCodeEditText extends AppCompatEditText {
    private static final int DEFAULT_CODE_LENGTH = 6;
    private static final int CELL_GAP_DP = 8;
    private static final int MIN_CELL_SIZE_DP = 40;
    private static final int CELL_STROKE_DP = 1;

    /**
     * Cell count, and also the length at which input counts as complete; fixed in init.
     */
    private int mCodeLength;
    private boolean mMasked;
    private final Paint mCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDigitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCellRect = new RectF();
    private inputCompleteListener mInputCompleteListener;

    public PinCodeEditText(Context context) {
        super(context);
        init();
    }

    public PinCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A layout maxLength has already installed a LengthFilter, whose max becomes the cell
        // count. Otherwise a 6-digit filter is added so typing cannot outgrow the cells.
        mCodeLength = readMaxLength();
        if (mCodeLength <= 0) {
            mCodeLength = DEFAULT_CODE_LENGTH;
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        }
        // The cells replace the platform underline, cursor and selection handles.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);

        mCellPaint.setStyle(Paint.Style.STROKE);
        mCellPaint.setStrokeWidth(dp(CELL_STROKE_DP));
        mDigitPaint.setTextAlign(Paint.Align.CENTER);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText in clear, so the listener hears
                // each change and not only the last digit.
                notifyInputState(s.toString());
            }
        });
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    /**
     * Empties every cell; the listener then hears inputNoComplete with an empty string.
     */
    public void clear() {
        setText("");
    }

    public String getContent() {
        // Gives an empty string rather than null, which onDraw relies on for content.length().
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Masked cells show a dot for each digit, and the keyboard treats the input as a password.
     */
    protected void setMasked(boolean masked) {
        mMasked = masked;
        setInputType(masked ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER);
        invalidate();
    }

    private void notifyInputState(String content) {
        if (mInputCompleteListener == null) {
            return;
        }
        // With 6 cells, typing the sixth digit gives inputComplete; deleting it then gives
        // inputNoComplete with five digits.
        if (content.length() >= mCodeLength) {
            mInputCompleteListener.inputComplete(this, content);
        } else {
            mInputCompleteListener.inputNoComplete(this, content);
        }
    }

    private int readMaxLength() {
        InputFilter[] filters = getFilters();
        if (filters != null) {
            for (InputFilter filter : filters) {
                if (filter instanceof InputFilter.LengthFilter) {
                    return ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        return 0;
    }

    /**
     * The cursor is kept after the last digit, so input always appends and delete always removes
     * the last digit.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        // A tap in the middle or a range selection is moved back to the end. setSelection calls
        // this method again, and that second call finds the selection at the end and stops.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    /**
     * Without an exact height the view is at least tall enough for cells of a comfortable touch
     * size inside its padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // At density 3 with 12 px padding top and bottom, the minimum is 120 + 24 = 144 px. An
            // AT_MOST spec can still cap it below that.
            int height = Math.max(getMeasuredHeight(),
                    dp(MIN_CELL_SIZE_DP) + getPaddingTop() + getPaddingBottom());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * Draws the cells in place of the text: square cells centred in the view, filled and current
     * cells outlined in the text colour, empty ones in the hint colour.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = dp(CELL_GAP_DP);
        // Cells share the width left after the gaps but are never taller than the content. For
        // example, 600 px width, 24 px gaps and 6 cells give (600 - 120) / 6 = 80 px, then capped
        // by the content height.
        float cellSize = Math.min((contentWidth - gap * (mCodeLength - 1)) / mCodeLength, contentHeight);
        // Draws nothing while the view is too small for a positive cell, for instance before it
        // has a size.
        if (cellSize <= 0) {
            return;
        }
        float rowWidth = cellSize * mCodeLength + gap * (mCodeLength - 1);
        float left = getPaddingLeft() + (contentWidth - rowWidth) / 2f;
        float top = getPaddingTop() + (contentHeight - cellSize) / 2f;
        // Insetting by half the stroke keeps the whole outline inside the cell instead of
        // straddling its edge.
        float halfStroke = mCellPaint.getStrokeWidth() / 2f;

        String content = getContent();
        int textColor = getCurrentTextColor();
        int emptyColor = getCurrentHintTextColor();
        mDigitPaint.setColor(textColor);
        mDigitPaint.setTextSize(getTextSize());
        Paint.FontMetrics fontMetrics = mDigitPaint.getFontMetrics();

        for (int i = 0; i < mCodeLength; i++) {
            float cellLeft = left + i * (cellSize + gap);
            mCellRect.set(cellLeft + halfStroke, top + halfStroke,
                    cellLeft + cellSize - halfStroke, top + cellSize - halfStroke);
            // The current cell is the first empty one, and only while focused. When every cell is
            // filled, no index matches.
            boolean isCurrent = i == content.length() && isFocused();
            mCellPaint.setColor(i < content.length() || isCurrent ? textColor : emptyColor);
            canvas.drawRect(mCellRect, mCellPaint);

            if (i < content.length()) {
                float centerX = mCellRect.centerX();
                float centerY = mCellRect.centerY();
                if (mMasked) {
                    // Radius is an eighth of the cell, so the dot's diameter is a quarter of the
                    // cell size.
                    canvas.drawCircle(centerX, centerY, cellSize / 8f, mDigitPaint);
                } else {
                    // Ascent is negative, so subtracting half of ascent plus descent lowers the
                    // baseline until the glyph's middle sits on centerY.
                    float baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2f;
                    canvas.drawText(content.substring(i, i + 1), centerX, baseline, mDigitPaint);
                }
            }
        }
    }

    private int dp(float value) {
        // Truncates to whole pixels: 1 dp at density 1.5 gives 1 px, not 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Both methods pass the view, so one listener can serve several pin fields.
     */
    public interface inputCompleteListener {
        void inputComplete(PinCodeEditText editText, String content);

        void inputNoComplete(PinCodeEditText editText, String content);
    }
}
