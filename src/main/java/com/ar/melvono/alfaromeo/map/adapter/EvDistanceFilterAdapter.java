/*
 * Lists distance filter options. Each option is labeled either with the localized default text or
 * with a distance in meters or kilometers. The checked option gets a check icon, bold text and a
 * dark color. getCheckData returns the first checked bean, or null if none is checked. setmContext
 * must be called before any non-default option is bound, because the unit strings come from that
 * context.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.DistanceFilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EvDistanceFilterAdapter extends BaseQuickAdapter<DistanceFilterBean, BaseViewHolder> {
    private Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public EvDistanceFilterAdapter() {
        super(R.layout.item_distance_filter);
    }

    public DistanceFilterBean getCheckData() {
        for (DistanceFilterBean bean : mData) {
            if (bean.isChecked()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, DistanceFilterBean distanceFilterBean) {
        // An option whose name is this literal text shows the localized default string. Every
        // other option shows its value converted by changeKm.
        if (distanceFilterBean.getDistanceName().equals("默认")) {
             holder.setText(R.id.tvDistanceContent,R.string.string_default);
        } else {
            holder.setText(R.id.tvDistanceContent, changeKm(distanceFilterBean.getValue()));
        }
        // The check icon is visible only when the option is checked, and GONE otherwise.
        holder.setGone(R.id.ivDistanceCheck, distanceFilterBean.isChecked());

        TextView tvDistanceContent = holder.getView(R.id.tvDistanceContent);
        tvDistanceContent.setTextColor(Color.parseColor(distanceFilterBean.isChecked() ? "#0C2340" : "#333333"));
        if (distanceFilterBean.isChecked()) tvDistanceContent.setTypeface(null, Typeface.BOLD);
        else tvDistanceContent.setTypeface(null, Typeface.NORMAL);
    }


    /**
     * Parses the value as whole meters. Values under 1000 keep meters, and larger ones use integer
     * division, which drops the remainder: "500" gives 500 m, and both "1500" and "1999" give 1
     * km. Non-numeric text throws NumberFormatException.
     */
    private String changeKm(String dis) {
        int distance = Integer.parseInt(dis);
        String my = mContext.getResources().getString(R.string.m);
        String km = mContext.getResources().getString(R.string.km);
        if (distance < 1000) {
            return distance + my;
        } else {
            return (distance / 1000) + km;
        }
    }
}
