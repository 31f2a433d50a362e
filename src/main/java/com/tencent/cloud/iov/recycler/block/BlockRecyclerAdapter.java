/*
 * Shows a list of items of mixed classes, each drawn by a block layout that BlockManager builds
 * for the item's class. A view type is the index of the item's class in a list that grows as
 * positions are queried. onCreateViewHolder therefore needs getItemViewType to have registered
 * that class first.
 */
package com.tencent.cloud.iov.recycler.block;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.cloud.iov.action.IActionListener;
import com.tencent.cloud.iov.block.BlockManager;
import com.tencent.cloud.iov.block.IBlockLayout;

import java.util.ArrayList;
import java.util.List;

public class BlockRecyclerAdapter<T> extends RecyclerView.Adapter<BlockViewHolder<T>> {
    private List<T> mItems;
    private List<Class<?>> mViewTypeList;
    private IActionListener mActionListener;

    public BlockRecyclerAdapter(IActionListener actionListener) {
        mActionListener = actionListener;
        mViewTypeList = new ArrayList<>();
    }

    public void swapData(List<T> items) {
        List<T> oldItems = mItems;
        // The fresh copy stops later edits to the caller's list from changing what is shown; a
        // null or empty argument leaves an empty list, and DiffUtil then dispatches the removals.
        mItems = new ArrayList<>();
        if(items != null && !items.isEmpty()) {
            mItems.addAll(items);
        }

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldItems, mItems),true);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> targetViewType = mItems.get(position).getClass();
        // Example: items String, Integer, String give types 0, 1, 0; the class list only grows, so
        // a class keeps its index across swaps.
        if(!mViewTypeList.contains(targetViewType)) {
            mViewTypeList.add(targetViewType);
        }
        return mViewTypeList.indexOf(targetViewType);
    }

    @Override
    public BlockViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        IBlockLayout layout = BlockManager.createBlockLayout(mViewTypeList.get(viewType));
        return new BlockViewHolder<>(layout, parent);
    }

    @Override
    public void onBindViewHolder(BlockViewHolder<T> holder, int position) {
        holder.onBindView(mItems.get(position), position, mActionListener);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public T getItem(int position) {
        return mItems != null && mItems.size() > position ? mItems.get(position) : null;
    }
}
