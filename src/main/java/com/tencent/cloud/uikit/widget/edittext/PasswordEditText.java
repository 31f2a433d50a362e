/*
 * Sets a text input type with the password variation in the constructor, so typed characters are
 * hidden; no length cap is applied.
 */
package com.tencent.cloud.uikit.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Password field: the text is masked while typed. The length and format rules are checked by the
 * screens, so no limit is set here.
 */
public class PasswordEditText extends CustomeLineEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
