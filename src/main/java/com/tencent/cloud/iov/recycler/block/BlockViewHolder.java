/*
 * Ties one block layout to a RecyclerView row. The layout creates the row's view when the holder
 * is built. Each bind first fills that view with the item and then wires the layout's actions to
 * the given listener.
 */
package com.tencent.cloud.iov.recycler.block;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.cloud.iov.action.IActionListener;
import com.tencent.cloud.iov.block.IBlockLayout;

class BlockViewHolder<T> extends RecyclerView.ViewHolder {
    private final IBlockLayout<T> mBlockLayout;

    BlockViewHolder(IBlockLayout<T> blockLayout, ViewGroup parent) {
        super(blockLayout.onCreateView(parent));
        mBlockLayout = blockLayout;
    }

    void onBindView(T item, int position, IActionListener actionListener) {
        mBlockLayout.onBindView(item, position);
        mBlockLayout.onBindAction(item, position, actionListener);
    }
}
