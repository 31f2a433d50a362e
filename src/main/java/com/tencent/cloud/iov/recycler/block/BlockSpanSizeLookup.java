/*
 * Gives every position a span size of BlockLayoutManager.DEFAULT_SPAN_SIZE, so each item fills
 * exactly one grid span.
 */
package com.tencent.cloud.iov.recycler.block;

import android.support.v7.widget.GridLayoutManager;

public class BlockSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final BlockRecyclerAdapter mAdapter;

    public BlockSpanSizeLookup(BlockRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return BlockLayoutManager.DEFAULT_SPAN_SIZE;
    }
}
