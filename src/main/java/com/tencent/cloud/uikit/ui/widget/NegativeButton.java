/*
 * Styles an IovButton as the negative variant. Each constructor calls the superclass and then
 * init, which replaces the background, text size and text colour, so these win over the same
 * attributes given in XML.
 */
package com.tencent.cloud.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.uikit.R;

public class NegativeButton extends IovButton {
    public NegativeButton(Context context) {
        super(context);
        init();
    }

    public NegativeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NegativeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(ResourcesUtils.getDrawable(R.drawable.common_btn_line_nor));
        // The unit is pixels because getDimensionPixelOffset has already converted the dimension;
        // sp would scale it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimensionPixelOffset(R.dimen.text_size_large));
        setTextColor(ResourcesUtils.getColor(R.color.text_color_primary));
    }
}
