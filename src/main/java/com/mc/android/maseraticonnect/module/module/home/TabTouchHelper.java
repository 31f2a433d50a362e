/*
 * Lets the user reorder items of a RecyclerView by dragging and remove one through a vertical
 * drag, keeping a shared TabBean list and a TabRoAdapter in step. In grid layouts drags go down,
 * left or right; in other layouts they go up or down, and swipe is off. getAnimationDuration
 * records the vertical offset of the release animation. clearView removes the item when that
 * offset is below -50.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.mc.android.maseraticonnect.R;

import java.util.List;

public class TabTouchHelper extends ItemTouchHelper.Callback {
    List<TabBean> list;
    Activity      activity;
    TabRoAdapter adapter;

    public TabTouchHelper(Activity activity, List<TabBean> list, TabRoAdapter adapter){
        this.activity=activity;
        this.adapter=adapter;
        this.list=list;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            // UP is left out for grids, so items there cannot be dragged upward; the else branch
            // still allows UP and DOWN.
            final int dragFlag = ItemTouchHelper.DOWN  |ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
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
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Moves the item in the list in step with notifyItemMoved so the list and the adapter keep
        // the same order.
        list.add(toPosition, list.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    public  interface OnRemovedItemViewListener{
        void onRemovedItemView(TabBean s);

        boolean isLongPressDragEnabled();
    }

    public OnRemovedItemViewListener onRemovedItemViewListener;
    private void removedItem(RecyclerView.ViewHolder viewHolder)
    {
        int pos = viewHolder.getAdapterPosition();
        if (onRemovedItemViewListener != null)
        {
            // Called before list.remove so the listener still receives the removed TabBean.
            onRemovedItemViewListener.onRemovedItemView(list.get(pos));
        }
        list.remove(pos);
        adapter.notifyItemRemoved(pos);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
    /**
     * Holds the last value passed to getAnimationDuration; clearView compares it with -50.
     */
    float dY;
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float dY) {
        // Stores the vertical offset the settle animation will cover, then returns the default
        // duration unchanged.
        this.dY = dY;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, dY);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the background turned grey in onSelectedChanged.
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_color));

        // No flag separates reorder from removal here, so this test runs after every drag; an
        // offset of -60 removes the item, while -50 or anything above keeps it.
        if (dY < -50) {
            removedItem(viewHolder);
        }
    }

    public void setOnRemovedItemViewListener(OnRemovedItemViewListener onRemovedItemViewListener){
        this.onRemovedItemViewListener=onRemovedItemViewListener;
    }
    @Override
    public boolean isLongPressDragEnabled() {
        // Returns the listener's answer when one is set, otherwise true, so a long press starts a
        // drag by default.
        if(onRemovedItemViewListener!=null){
            return onRemovedItemViewListener.isLongPressDragEnabled();
        }
        return true;
    }
}
