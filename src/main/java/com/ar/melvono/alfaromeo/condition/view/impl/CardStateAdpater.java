/*
 * Displays a list of CardStateBean items in a RecyclerView, one image per row. setDatas swaps the
 * backing list, onCreateViewHolder inflates the item layout and caches its image view in a
 * ViewHolder, and onBindViewHolder paints that image's background from the bean at the bound
 * position.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ar.melvono.alfaromeo.condition.R;

import java.util.ArrayList;
import java.util.List;

public class CardStateAdpater extends RecyclerView.Adapter<CardStateAdpater.ViewHolder> {


    private List<CardStateBean> datas = new ArrayList<>();

    /**
     * Keeps the caller's list by reference; nothing here redraws, so new data appears only after
     * the RecyclerView is notified, and passing null makes getItemCount throw.
     */
    public void setDatas(List<CardStateBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout params from XML are not applied
        // against the parent.
        ViewHolder viewHolder = new ViewHolder(View.inflate(parent.getContext(), R.layout.adpter_card_state_cond_layout, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardStateBean bean = datas.get(position);
        holder.card_img.setBackgroundResource(bean.getImgRes());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView card_img;

        public ViewHolder(View itemView) {
            super(itemView);
            card_img = itemView.findViewById(R.id.card_img);
        }
    }

}
