/*
 * A RecyclerView with no behaviour of its own; its three constructors forward to the matching
 * RecyclerView ones, so it can be built in code or inflated from XML.
 */
package com.tencent.cloud.iov.recycler.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BlockRecyclerView extends RecyclerView {
    public BlockRecyclerView(Context context) {
        super(context);
    }

    public BlockRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
