/*
 * Configures the shared line field for phone numbers in its constructor: the phone input type and
 * an 11-character cap.
 */
package com.tencent.cloud.uikit.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Mobile number field: the phone keypad and at most 11 characters, the length of a mainland
 * mobile number.
 */
public class TelephoneEditText extends CustomeLineEditText {
    private static final int MAX_INPUT_LENGTH = 11;

    public TelephoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The phone input type also allows symbols such as + and -, and those count toward the 11
        // characters.
        setInputType(InputType.TYPE_CLASS_PHONE);
        // Replaces any filters from the layout with the 11-character limit.
        setInputLength(MAX_INPUT_LENGTH);
    }
}
