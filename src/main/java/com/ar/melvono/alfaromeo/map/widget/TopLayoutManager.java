/*
 * Swaps LinearLayoutManager's smooth scroll for a scroller that snaps to start. The target item
 * ends flush with the top edge instead of stopping as soon as it becomes visible.
 */
package com.ar.melvono.alfaromeo.map.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical list layout whose smooth scroll brings the target item to the top of the list.
 */
public class TopLayoutManager extends LinearLayoutManager {

    public TopLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START lines the item's top up with the list's top, even when the item is
                // already partly on screen.
                return SNAP_TO_START;
            }
        };
        // A new scroller is built on each call, so every call starts a fresh scroll to the given
        // position.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
