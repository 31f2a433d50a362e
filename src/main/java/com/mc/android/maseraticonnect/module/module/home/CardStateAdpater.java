/*
 * Shows card-state images in a RecyclerView by giving each inflated row's ImageView the image
 * resource of the matching CardStateBean as its background. setDatas swaps the backing list
 * without notifying the RecyclerView, so a refresh must be triggered separately after new data is
 * set.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ar.melvono.alfaromeo.condition.view.impl.CardStateBean;
import com.mc.android.maseraticonnect.R;

import java.util.ArrayList;
import java.util.List;

public class CardStateAdpater extends RecyclerView.Adapter<CardStateAdpater.ViewHolder>{
    private List<CardStateBean> datas = new ArrayList<>();

    /**
     * Keeps the given list by reference; it must not be null, because getItemCount calls size() on
     * it.
     */
    public void setDatas(List<CardStateBean> mDatas) {
        this.datas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(View.inflate(parent.getContext(), R.layout.adpter_card_state_layout, null));
        return holder;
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
