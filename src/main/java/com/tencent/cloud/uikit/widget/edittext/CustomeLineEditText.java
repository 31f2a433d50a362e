/*
 * Passes the context and attributes straight to LineEditText and adds no behaviour of its own;
 * each subclass configures itself in its constructor.
 */
package com.tencent.cloud.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Common base of the account form fields (user name, phone, password, captcha). It keeps the
 * single-line look and the setTextChangeListener hook of LineEditText; each subclass fixes the
 * input type and length of its own field.
 */
public class CustomeLineEditText extends LineEditText {

    public CustomeLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
