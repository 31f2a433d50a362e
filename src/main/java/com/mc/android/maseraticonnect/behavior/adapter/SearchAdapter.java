/*
 * Binds a place search result to a row: the title, then the distance from the user's stored
 * position followed by the address in a single text view. The icon is hidden.
 */
package com.mc.android.maseraticonnect.behavior.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapUtils;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    public SearchAdapter(int layoutResId, @Nullable List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        helper.setText(R.id.tvName, item.title);
        String address = item.address;
        // Empty addresses and the literal texts "null", "NULL" and "Null" are all shown as blank.
        if (TextUtils.isEmpty(item.address) || "null".equals(item.address) || "NULL".equals(item.address) || "Null".equals(item.address)) {
            address = "";
        }
        // With no stored user position the distance part is the text "0"; otherwise the result's
        // latLng must be non-null to measure from it.
        if (BehaviorConstant.getPeopleLatLng() == null) {
            helper.setText(R.id.tvSite, "0  " + address);
        } else {
            double distance = TencentLocationUtils.distanceBetween(BehaviorConstant.getPeopleLatLng().getLatitude(), BehaviorConstant.getPeopleLatLng().getLongitude(), item.latLng.getLatitude(), item.latLng.getLongitude());
            helper.setText(R.id.tvSite, BehaviorMapUtils.getDistance(distance) + "  " + address);
        }
        helper.setGone(R.id.ivIcon, false);
    }
}
