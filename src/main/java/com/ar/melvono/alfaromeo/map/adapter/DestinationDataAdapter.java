/*
 * Shows search results as destination rows: the title first, then the address. The title stands in
 * when the address is null or the text "null". Taps on the row and on its delete control are
 * registered as child clicks, so the owner handles them through the base adapter's child click
 * listener.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.lbssearch.object.result.SearchResultObject;

public class DestinationDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    public DestinationDataAdapter(Context context) {
        super(R.layout.destination_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        TextView tv1 = (TextView) helper.getView(R.id.tv_destination_name);
        tv1.setText(item.title);
        TextView tv2 = (TextView) helper.getView(R.id.tv_destination_address);
        String address = item.address;
        if (address == null || address.equals("null")) {
            address = item.title;
        }
        tv2.setText(address);
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
