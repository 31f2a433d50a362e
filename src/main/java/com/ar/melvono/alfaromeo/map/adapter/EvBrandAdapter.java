/*
 * Shows brand filter choices as toggle chips. A checked chip gets the highlight background and
 * dark text, and an unchecked chip gets the plain style. Tapping a chip flips the checked flag on
 * its bean, tells the optional OnTvNameClick listener, then redraws every row. The selection lives
 * in the beans, so several brands can be checked at once, and the caller reads them from the data
 * list.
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

public class EvBrandAdapter extends BaseQuickAdapter<BrandChargeFilterBean, BaseViewHolder> {
    private OnTvNameClick clickName = null;


    public EvBrandAdapter() {
        super(R.layout.item_ev_brand_layout);
    }

    public void setClickName(OnTvNameClick clickName) {
        this.clickName = clickName;
    }

    @Override
    protected void convert(BaseViewHolder holder, BrandChargeFilterBean brandChargeFilterBean) {

        TextView tvName = holder.getView(R.id.name);
        tvName.setText(brandChargeFilterBean.getName());
        tvName.setBackgroundResource(brandChargeFilterBean.isChecked() ? R.drawable.round_color82_ev : R.drawable.round_color81_ev);
        tvName.setTextColor(Color.parseColor(brandChargeFilterBean.isChecked() ? "#0C2340" : "#333333"));

        tvName.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                // The flag is stored on the bound bean, so it survives view recycling.
                brandChargeFilterBean.setChecked(!brandChargeFilterBean.isChecked());
                // The listener runs after the flag has flipped, so it already sees the new state.
                // The full refresh that follows rebinds every row so each style matches its bean.
                if (clickName != null) clickName.onClick();
                notifyDataSetChanged();
            }
        });

    }

    public interface OnTvNameClick {
        void onClick();
    }
}
