/*
 * Binds past search results into history rows showing a title, an address and an arrow icon. The
 * layout and the starting list come from the constructor. Taps on the row and on the delete
 * control are registered as child clicks for the owner to handle.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.ar.melvono.alfaromeo.map.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

public class HistoryDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {
    public HistoryDataAdapter(int layoutResId, @Nullable List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    /**
     * True for null or zero-length text. Whitespace-only text counts as non-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        helper.setText(R.id.tv_histroy_name, item.title);
        String address = item.address;
        // The address is trimmed only for this check, so " null " also falls back to the title.
        // Other addresses are shown as they are.
        if (item.address == null || item.address.trim().equals("null")) {
            address = item.title;
        }
        helper.setText(R.id.tv_histroy_address, address);
        // The arrow is made visible on every bind, so recycled rows always show it.
        helper.getView(R.id.iv_into).setVisibility(View.VISIBLE);
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
