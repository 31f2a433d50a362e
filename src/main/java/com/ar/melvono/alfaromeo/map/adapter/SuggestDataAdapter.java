/*
 * Binds each place suggestion from the Tencent location search to a row that shows its title above
 * its address.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

/**
 * 提示语Adapter
 */

public class SuggestDataAdapter extends BaseQuickAdapter<SuggestionResultObject.SuggestionData, BaseViewHolder> {

    public SuggestDataAdapter(Context context) {
        // Null data gives an empty list until data is set; the row layout is fixed here.
        super(R.layout.destination_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResultObject.SuggestionData item) {
        TextView textView = helper.getView(R.id.tv_destination_name);
        // title and address are public fields of the suggestion and are read directly.
        textView.setText(item.title);
        TextView textAddress = helper.getView(R.id.tv_destination_address);
        textAddress.setText(item.address);
    }


}
