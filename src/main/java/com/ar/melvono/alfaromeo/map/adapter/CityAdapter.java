/*
 * Supplies the two row types of an indexable city list: header rows that show an index title, and
 * content rows that show a city name. The base IndexableAdapter decides which rows are headers and
 * calls the matching create and bind methods. Each bind method casts the holder to the type its
 * paired create method built.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.ServiceCityResponse;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<ServiceCityResponse> {
    private LayoutInflater mInflater;

    public CityAdapter(Context context) {
        // One inflater is created from the context and reused for every row.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // With attachToRoot set to false, the parent only supplies layout params and the
        // RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // This cast holds only because title rows are always built by onCreateTitleViewHolder. The
        // create and bind pairs must stay matched.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ServiceCityResponse entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvCity.setText(entity.getCityName());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvCity;

        public ContentVH(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tv_city);
        }
    }
}
