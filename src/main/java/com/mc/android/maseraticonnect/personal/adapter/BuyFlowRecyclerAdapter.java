/*
 * Renders purchasable traffic packages from a flow response into buy_flow_item_layout rows, with
 * the same price, GB title and period label as BuyFlowBaseRecyclerAdapter but a no-argument
 * constructor. The size goes through unit conversion, then service-life scaling, then division by
 * 1024. The buy button is registered as a child click.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.tencent.cloud.iov.util.ResourcesUtils;

public class BuyFlowRecyclerAdapter extends BaseQuickAdapter<FlowResponse.BodyBean, BaseViewHolder> {

    public BuyFlowRecyclerAdapter(){
        super(R.layout.buy_flow_item_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowResponse.BodyBean item) {
        double traffic = item.getTraffic();
        String priceText = String.format(ResourcesUtils.getString(R.string.flow_own_buy_price),item.getMarketPrice());
        ((TextView) helper.getView(R.id.tv_price)).setText(priceText);
        String unit = item.getUnit();
        int serviceLifeUnit = item.getServiceLifeUnit();
        // Stays 0 for units other than "M" and "G", giving a 0.0GB title.
        double totalSize = 0;
        if (unit.equals("M")) {
            totalSize = traffic;
        } else if (unit.equals("G")) {
            totalSize = traffic * 1024;
        }
        // A monthly life multiplies directly: 2 "G" for 6 gives 12288, shown as 12.0GB.
        if (serviceLifeUnit == 1) {
            totalSize = totalSize * item.getServiceLife();
        } else if (serviceLifeUnit == 2) {
            // Yearly packages count twelve months of traffic per year: 1 G for 1 year gives 12GB.
            totalSize = totalSize * 12 * item.getServiceLife();
        }
        ((TextView) helper.getView(R.id.tv_title)).setText(totalSize / 1024 + "GB");
        String trafficPackageName = item.getTrafficPackageName();
        // Keeps only the text between the first and second spaces, so "A B C" shows "B".
        if (trafficPackageName.contains(" ")) {
            ((TextView) helper.getView(R.id.tv_time)).setText(trafficPackageName.split(" ", -1)[1]);
        } else {
            ((TextView) helper.getView(R.id.tv_time)).setText(item.getTrafficPackageName());
        }
        helper.addOnClickListener(R.id.ll_buy);
    }
}
