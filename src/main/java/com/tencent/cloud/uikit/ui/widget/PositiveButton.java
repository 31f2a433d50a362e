/*
 * Styles an IovButton as the positive variant. After the superclass constructor, init sets the
 * common_btn_white_nor background, the large text size and the bg_color_primary colour for text,
 * overriding the same attributes from XML.
 */
package com.tencent.cloud.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.uikit.R;

public class PositiveButton extends IovButton {
    public PositiveButton(Context context) {
        super(context);
        init();
    }

    public PositiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(ResourcesUtils.getDrawable(R.drawable.common_btn_white_nor));
        // The unit is pixels since the offset lookup already returns pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimensionPixelOffset(R.dimen.text_size_large));
        setTextColor(ResourcesUtils.getColor(R.color.bg_color_primary));
    }
}
