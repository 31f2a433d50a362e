// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: each item's getItemType()
// picks the layout registered for it with addItemType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /** An item type with no registered layout gets an empty view, so nothing is drawn for it. */
    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        // When an item type has no layout registered, the library does not fall back to an empty
        // view. It inflates its not-found layout id, and that inflate throws.
        if (layoutResId == 0) {
            return new View(parent.getContext());
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }
}
