/*
 * Binds a saved address to a list row with its name, address and, when possible, its distance from
 * the user's stored position. The whole row is registered as a child click target, and the icon is
 * always hidden.
 */
package com.mc.android.maseraticonnect.behavior.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.modle.CollectResponse;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.util.List;
import java.util.Locale;

public class MapCollectAdapter extends BaseQuickAdapter<CollectResponse.AddressListBean, BaseViewHolder> {

    public MapCollectAdapter(int layoutResId, @Nullable List<CollectResponse.AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResponse.AddressListBean item) {
        // Distance is written only when both coordinate strings are non-empty and BehaviorConstant
        // holds a user position; otherwise tv_distance is left as it was. The coordinate strings
        // must parse as doubles.
        if(!TextUtils.isEmpty(item.getLongitude()) && !TextUtils.isEmpty(item.getLatitude())
                && BehaviorConstant.getPeopleLatLng() != null){
            double distance = TencentLocationUtils.distanceBetween(BehaviorConstant.getPeopleLatLng().getLatitude(),
                    BehaviorConstant.getPeopleLatLng().getLongitude(),
                    Double.parseDouble(item.getLatitude()),
                    Double.parseDouble(item.getLongitude()));
            // Under 1000 m shows whole metres, under 30000 m one decimal of kilometres, and
            // anything beyond that whole kilometres. For example, 850 gives 850米, 12345 gives
            // 12.3公里 and 45678 gives 46公里. The default locale sets the decimal separator.
            if (distance < 1000) {
                helper.setText(R.id.tv_distance, String.format(Locale.getDefault(), "%.0f米", distance));
            } else if (distance < 30000) {
                helper.setText(R.id.tv_distance, String.format(Locale.getDefault(), "%.1f公里", distance / 1000));
            } else {
                helper.setText(R.id.tv_distance, String.format(Locale.getDefault(), "%.0f公里", distance / 1000));
            }
        }
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvSite, item.getAddress());
        helper.setGone(R.id.ivIcon, false);
        helper.addOnClickListener(R.id.rv_item);
    }
}
