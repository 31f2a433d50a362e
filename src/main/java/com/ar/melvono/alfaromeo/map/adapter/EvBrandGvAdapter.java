/*
 * Shows brand filter choices as toggle chips in the brand filter layout. The bean's checked flag
 * picks between the highlight and plain background and text color. A tap flips that flag on the
 * bean and redraws every row. No listener is notified, so callers learn the selection by reading
 * the beans' checked flags.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.BrandChargeFilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EvBrandGvAdapter extends BaseQuickAdapter<BrandChargeFilterBean, BaseViewHolder> {

    public EvBrandGvAdapter() {
        super(R.layout.item_brand_charge_filter);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrandChargeFilterBean brandChargeFilterBean) {
        TextView tvName = holder.getView(R.id.tvBrandChargeName);
        tvName.setText(brandChargeFilterBean.getName());

        tvName.setBackgroundResource(brandChargeFilterBean.isChecked() ? R.drawable.round_color82_ev : R.drawable.round_color81_ev);
        tvName.setTextColor(Color.parseColor(brandChargeFilterBean.isChecked() ? "#0C2340" : "#333333"));

        tvName.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                // The flag lives on the bean, so the state survives recycling.
                // notifyDataSetChanged rebinds all rows so the style matches it.
                brandChargeFilterBean.setChecked(!brandChargeFilterBean.isChecked());
                notifyDataSetChanged();
            }
        });

    }
}
