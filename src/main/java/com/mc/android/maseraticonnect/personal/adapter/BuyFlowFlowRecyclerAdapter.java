/*
 * Lists a car's not-yet-active traffic packages inside that car's card, with one
 * own_flow_flow_item_layout row each for name, effective date, expiry date and monthly traffic. A
 * new instance is created each time a car card binds, using that car's package list.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;

import java.util.List;

public class BuyFlowFlowRecyclerAdapter extends BaseQuickAdapter<CarListResponse.CarListBean.NotActiveTrafficPackagesBean, BaseViewHolder> {


    /**
     * The caller's package list, which may be null, becomes the adapter's data as given.
     */
    public BuyFlowFlowRecyclerAdapter(@Nullable List<CarListResponse.CarListBean.NotActiveTrafficPackagesBean> data) {
        super(R.layout.own_flow_flow_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListResponse.CarListBean.NotActiveTrafficPackagesBean item) {
        ((TextView)helper.getView(R.id.tv_flow_name)).setText(item.getTrafficPackageName());
        ((TextView)helper.getView(R.id.tv_effective_time)).setText(item.getEffectiveDate());
        ((TextView)helper.getView(R.id.tv_expire_time)).setText(item.getExpireDate());
        ((TextView)helper.getView(R.id.tv_traffic)).setText(item.getMonthlyTraffic());
    }
}
