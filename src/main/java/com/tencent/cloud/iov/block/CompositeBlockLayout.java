/*
 * Combines several block layouts into one: view creation and each bind call are forwarded to the
 * child layouts in list order, and the created child views are collected into a single
 * CompositeBlockView.
 */
package com.tencent.cloud.iov.block;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.action.IActionListener;

import java.util.ArrayList;
import java.util.List;

public final class CompositeBlockLayout implements IBlockLayout {

    private CompositeBlockView mCompositeBlockView;
    private List<IBlockLayout> mBlockLayoutList = new ArrayList<IBlockLayout>();

    /**
     * The given list is copied, so later changes to it do not affect this layout; null or an empty
     * list gives no children.
     */
    public CompositeBlockLayout(List<IBlockLayout> blockLayouts) {
        if(blockLayouts != null && !blockLayouts.isEmpty()) {
            mBlockLayoutList.addAll(blockLayouts);
        }
        mCompositeBlockView = new CompositeBlockView();
    }

    public CompositeBlockLayout() {
        this(null);
    }

    @Override
    public CompositeBlockView onCreateView(ViewGroup parent) {
        for (IBlockLayout blockLayout : mBlockLayoutList) {
            View view = blockLayout.onCreateView(parent);
            mCompositeBlockView.addView(view);
        }
        return mCompositeBlockView;
    }

    @Override
    public void onBindView(Object item, int position) {
        for (IBlockLayout blockLayout : mBlockLayoutList) {
            blockLayout.onBindView(item, position);
        }
    }

    @Override
    public void onBindAction(Object item, int position, IActionListener listener) {
        for (IBlockLayout blockLayout : mBlockLayoutList) {
            blockLayout.onBindAction(item, position, listener);
        }
    }

    public void addBlockLayout(IBlockLayout blockLayout) {
        // Adding a layout that is already present moves it to the end, so it is bound last and
        // never twice.
        if (mBlockLayoutList.contains(blockLayout)) {
            mBlockLayoutList.remove(blockLayout);
        }
        mBlockLayoutList.add(blockLayout);
    }

    public void removeBlockLayout(IBlockLayout blockLayout) {
        mBlockLayoutList.remove(blockLayout);
    }
}
