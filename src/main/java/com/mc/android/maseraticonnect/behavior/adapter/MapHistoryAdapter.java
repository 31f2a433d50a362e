/*
 * Binds a search result from history to a row showing its title and address, with the icon hidden.
 */
package com.mc.android.maseraticonnect.behavior.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.behavior.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

public class MapHistoryAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    public MapHistoryAdapter(int layoutResId, @Nullable List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        helper.setText(R.id.tvName, item.title);
        helper.setText(R.id.tvSite, item.address);
        helper.setGone(R.id.ivIcon, false);
        // The whole row is the click target, reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.rv_item);
    }
}
