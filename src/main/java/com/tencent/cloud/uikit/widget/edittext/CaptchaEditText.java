/*
 * Configures the shared line field for a numeric code in its constructor: the number input type
 * and a six-character cap.
 */
package com.tencent.cloud.uikit.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * SMS verification code field: digits only and at most 6 of them, the length the screens wait
 * for before enabling their next step.
 */
public class CaptchaEditText extends CustomeLineEditText {
    private static final int MAX_INPUT_LENGTH = 6;

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setInputLength(MAX_INPUT_LENGTH);
    }
}
