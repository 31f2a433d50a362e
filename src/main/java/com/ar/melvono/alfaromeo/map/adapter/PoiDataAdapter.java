/*
 * Shows nearby POI search results with a title, an address and a distance formatted by
 * EvCommonUtils.distance. The tv_dw_view label is hidden on every row.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;

public class PoiDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {
    private TencentLocation mLocation;

    public PoiDataAdapter(Context context, TencentLocation mLocation) {
        super(R.layout.poi_item_layout, null);
        this.mLocation = mLocation;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        ((TextView) helper.getView(R.id.tv_poi_name)).setText(item.title);
        ((TextView) helper.getView(R.id.tv_poi_address)).setText(item.address);
        TextView tvHis = (TextView) helper.getView(R.id.tv_dw_view);
        // The label is set to GONE on every bind, so a recycled row never shows it.
        tvHis.setVisibility(View.GONE);
        TextView tvDis = ((TextView) helper.getView(R.id.tv_poi_distance));
        // The distance is turned into decimal text and parsed back as a float, so a value such as
        // 1234.5 reaches the formatter as 1234.5f.
        tvDis.setText(EvCommonUtils.distance(Float.parseFloat(item.distance + "")));
    }
}
