/*
 * Lets the user reorder items of a RecyclerView by drag and remove one with a vertical drag,
 * keeping a shared TabBean list and a TabRoAdapter in step. Grid layouts drag in four directions,
 * other layouts only up and down, and swipe is off. onMove reorders and sets a flag.
 * getAnimationDuration records the release animation's vertical offset. clearView then either
 * clears the flag or, when that offset exceeds 30, removes the item and tells the listener.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.mc.android.maseraticonnect.R;

import java.util.List;

public class TabRoTouchHelper extends ItemTouchHelper.Callback {
    /**
     * Changed in place by onMove and removedItem, each followed by the matching adapter
     * notification, so it must be the list backing the adapter.
     */
    List<TabBean> list;
    Activity      activity;
    TabRoAdapter adapter;

    public TabRoTouchHelper(Activity activity, List<TabBean> list, TabRoAdapter adapter){
        this.activity=activity;
        this.adapter=adapter;
        this.list=list;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final int dragFlag = ItemTouchHelper.UP |ItemTouchHelper.DOWN|ItemTouchHelper.RIGHT|ItemTouchHelper.LEFT;
            final int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }else{
            final int dragFlag = ItemTouchHelper.UP |ItemTouchHelper.DOWN ;
            final int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int lDirection) {
    }
    /**
     * Set by onMove and cleared by clearView, so a drag that reordered items is never also treated
     * as a removal.
     */
    boolean move;
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Moves the dragged item to the target slot and shifts the items between, matching the
        // move reported to the adapter.
        list.add(toPosition, list.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        move=true;
        return true;
    }
    /**
     * Converts dp to pixels, rounding half up; for example 3 dp at density 1.5 gives 4.5 + 0.5 =
     * 5.0, cast to 5.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 设置控件的顶部边距
     *
     * @param view
     * @param topMargin
     */
    public void setTopMargin(View view, int topMargin) {
        // The view's layout params must be MarginLayoutParams or this cast throws; setLayoutParams
        // is called again so the new top margin takes effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin,
                layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }
    public  interface OnRemovedItemViewListener{
        void onRemovedItemView(TabBean s);

        boolean isLongPressDragEnabled();
    }

    public OnRemovedItemViewListener onRemovedItemViewListener;
    private void removedItem(RecyclerView.ViewHolder viewHolder)
    {
        // The listener gets the item before it leaves the list, while list.get(pos) still returns
        // it.
        int pos = viewHolder.getAdapterPosition();
        if (onRemovedItemViewListener != null)
        {
            onRemovedItemViewListener.onRemovedItemView(list.get(pos));
        }
        list.remove(pos);
        adapter.notifyItemRemoved(pos);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Grey marks the item while it is dragged; clearView sets it back to white.
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
    float dY;
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float dY) {
        // Saves the vertical distance of the settle animation for clearView, which reads it once
        // the interaction ends.
        this.dY = dY;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, dY);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_color));
        if(move){
            move=false;
            return;
        }
        // Reached only when no reorder happened; a recorded offset above 30, such as 45, removes
        // the item, while 30 or less leaves the list unchanged.
        if (dY > 30) {
            removedItem(viewHolder);
        }

    }

    public void setOnRemovedItemViewListener(OnRemovedItemViewListener onRemovedItemViewListener){
        this.onRemovedItemViewListener=onRemovedItemViewListener;
    }
    @Override
    public boolean isLongPressDragEnabled() {
        // The listener decides whether a long press starts a drag; with no listener set,
        // long-press drag stays on.
        if(onRemovedItemViewListener!=null){
            return onRemovedItemViewListener.isLongPressDragEnabled();
        }
        return true;
    }
}
