/*
 * Gives DiffUtil the two list sizes and an equality test between positions; DiffUtil calls the
 * position methods only within those sizes, so a null list, of size 0, is never indexed.
 */
package com.tencent.cloud.iov.recycler.block;

import android.support.v7.util.DiffUtil;

import com.tencent.cloud.iov.util.ObjectUtils;

import java.util.List;

/**
 * Compares two item lists by equals; a null list counts as empty.
 */
class DiffCallback extends DiffUtil.Callback {
    private final List<?> mOldItems;
    private final List<?> mNewItems;

    DiffCallback(List<?> oldItems, List<?> newItems) {
        mOldItems = oldItems;
        mNewItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return mOldItems != null ? mOldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewItems != null ? mNewItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ObjectUtils.equals(mOldItems.get(oldItemPosition), mNewItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity and contents use the same test, so DiffUtil reports only inserts, removes and
        // moves, never a changed item.
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
