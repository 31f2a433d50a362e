/*
 * AppCompatButton subclass that adds no behaviour. Its three constructors pass straight to the
 * superclass, so it can be built in code or inflated from XML, with or without a default style
 * attribute.
 */
package com.tencent.cloud.uikit.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Common base of the app's buttons; subclasses give it their background and text style.
 */
public class IovButton extends AppCompatButton {
    public IovButton(Context context) {
        super(context);
    }

    public IovButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IovButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
