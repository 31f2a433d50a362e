/*
 * A GridLayoutManager whose shorter constructor defaults to one span, giving a single vertical
 * column until a span count is passed; the other constructors forward unchanged.
 */
package com.tencent.cloud.iov.recycler.block;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class BlockLayoutManager extends GridLayoutManager {
    /**
     * This is also the span size BlockSpanSizeLookup returns for every position.
     */
    public static final int DEFAULT_SPAN_SIZE = 1;

    public BlockLayoutManager(Context context) {
        this(context, DEFAULT_SPAN_SIZE);
    }

    public BlockLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public BlockLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BlockLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

}
