/*
 * Subclass of the support RecyclerView with the same simple name that only forwards its three
 * constructors. A file that imports this class cannot also import the support one by its simple
 * name.
 */
package com.tencent.cloud.uikit.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The app's list view, declared in layouts under this name; it behaves as the support
 * RecyclerView.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
