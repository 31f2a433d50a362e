/*
 * A single-line username field that ellipsizes overflow at the end. Its length is capped by a
 * weighted count of 20, where ASCII characters count one and all others count two. For example,
 * ten non-ASCII characters fill it.
 */
package com.tencent.cloud.uikit.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

public class UserNameEditText extends CustomeLineEditText {
    private static final int MAX_INPUT_LENGTH = 20;

    public UserNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMaxLines(1);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setEllipsize(TextUtils.TruncateAt.END);
        // Replaces any filters the parent set.
        setFilters(new InputFilter[]{new SketchLengthFilter(MAX_INPUT_LENGTH)});
    }
}
