/*
 * Binds each brand filter entry into one text view, showing the brand name with its count and
 * styling the view by whether the entry is checked.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.RouterBrandBeanFilter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RouterBrandAdapter extends BaseQuickAdapter<RouterBrandBeanFilter, BaseViewHolder> {
    public RouterBrandAdapter() {
        super(R.layout.item_router_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouterBrandBeanFilter item) {
        TextView tvBrandName = helper.getView(R.id.tvBrandName);
        // Name and count are joined as name(count), so a count of 3 adds (3) right after the brand
        // name.
        tvBrandName.setText(item.getBrandName() + "(" + item.getCount() + ")");
        // Both branches set the text color and the background, so a recycled row never keeps the
        // checked look of an earlier item.
        if (item.isChecked()) {
            tvBrandName.setTextColor(Color.WHITE);
            tvBrandName.setBackgroundResource(R.drawable.round_color57_ev);
        } else {
            tvBrandName.setTextColor(Color.parseColor("#333333"));
            tvBrandName.setBackgroundResource(R.drawable.round_color81_ev);
        }
    }
}
