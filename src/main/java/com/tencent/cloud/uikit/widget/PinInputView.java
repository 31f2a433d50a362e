/*
 * Masked PIN entry built on PinCodeEditText. init turns masking on and installs a completion
 * listener that passes the full content to the OnFullListener the caller sets. showToast reports
 * an error and clears the cells in one call.
 */
package com.tencent.cloud.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.pincode.PinCodeEditText;

/**
 * PIN entry: a row of cells (6 unless the layout's android:maxLength says otherwise) that show a
 * dot per digit. The listener gets the whole PIN once the last cell is filled.
 */
public class PinInputView extends PinCodeEditText {
    /**
     * Optional; a completed entry with no listener set is ignored.
     */
    private OnFullListener mOnFullListener;

    public PinInputView(Context context) {
        super(context);
        init();
    }

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMasked(true);
        // Installed once by every constructor. setOnFullListener only changes where the content
        // goes, so it may be called before or after typing starts.
        setInputCompleteListener(new inputCompleteListener() {
            @Override
            public void inputComplete(PinCodeEditText editText, String content) {
                if (mOnFullListener != null) {
                    mOnFullListener.OnFull(content);
                }
            }

            @Override
            public void inputNoComplete(PinCodeEditText editText, String content) {

            }
        });
    }

    public void setOnFullListener(OnFullListener listener) {
        mOnFullListener = listener;
    }

    public void ClearAll() {
        // Delegates to the base class's clear.
        clear();
    }

    /**
     * Shows the message as a warning toast and empties the cells, so the PIN can be typed again.
     * An empty message shows no toast but still clears.
     */
    public void showToast(String message) {
        CustomeDialogUtils.showUpdateToastNew(getContext(), message, 1);
        ClearAll();
    }

    public interface OnFullListener {
        void OnFull(String content);
    }
}
