/*
 * A plain View used as a container that only records child views for iteration; it does not lay
 * them out or draw them. It takes its context from BlockManager, so BlockManager.init must already
 * have run.
 */
package com.tencent.cloud.iov.block;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ViewConstructor")
public final class CompositeBlockView extends View implements Iterable<View> {

    private List<View> mViewList;

    public CompositeBlockView() {
        super(BlockManager.getContext());
        mViewList = new ArrayList<View>();
    }

    public void addView(View child) {
        if(child == null) {
            return;
        }

        // Re-adding a child moves it to the end instead of listing it twice.
        if (mViewList.contains(child)) {
            mViewList.remove(child);
        }
        mViewList.add(child);
    }

    public void removeView(View child) {
        if(child == null) {
            return;
        }
        mViewList.remove(child);
    }

    @NonNull
    @Override
    public Iterator<View> iterator() {
        return mViewList.iterator();
    }
}
