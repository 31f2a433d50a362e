/*
 * Fills one buy_flow_item_layout row per purchasable traffic package with a formatted price, a
 * total-size title in GB and a period label cut from the package name. The size is converted by
 * unit, multiplied by the service life, then divided by 1024 for display. Taps on the buy button
 * reach whoever listens for child clicks on this adapter.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.tencent.cloud.iov.util.ResourcesUtils;

public class BuyFlowBaseRecyclerAdapter extends BaseQuickAdapter<FlowResponse.BodyBean, BaseViewHolder> {

    public BuyFlowBaseRecyclerAdapter(Context context){
        super(R.layout.buy_flow_item_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowResponse.BodyBean item) {
        double traffic = item.getTraffic();
        String priceText = String.format(ResourcesUtils.getString(R.string.flow_own_buy_price),item.getMarketPrice());
        ((TextView)helper.getView(R.id.tv_price)).setText(priceText);
        String unit = item.getUnit();
        int serviceLifeUnit = item.getServiceLifeUnit();
        double totalSize = 0;
        // Units other than "M" and "G" leave the size at 0, so the title reads 0.0GB.
        if (unit.equals("M")){
            totalSize = traffic;
        }else if (unit.equals("G")){
            totalSize = traffic * 1024;
        }
        // With serviceLifeUnit 1 the life counts directly: 500 "M" for 3 gives 1500, shown as
        // 1.46484375GB.
        if (serviceLifeUnit == 1){
            totalSize = totalSize * item.getServiceLife();
        } else if (serviceLifeUnit == 2){
            // This branch scales the converted size by twelve months per year: traffic 2,
            // unit "G", serviceLife 1 gives 24576 here, shown as 24.0GB.
            totalSize = totalSize * 12 * item.getServiceLife();
        }
        ((TextView)helper.getView(R.id.tv_title)).setText(totalSize/1024 + "GB");
        String trafficPackageName = item.getTrafficPackageName();
        // Only the word after the first space is kept, so "A B C" shows "B"; a name without a
        // space is shown whole.
        if (trafficPackageName.contains(" ")){
            ((TextView)helper.getView(R.id.tv_time)).setText(trafficPackageName.split(" ", -1)[1]);
        }else {
            ((TextView)helper.getView(R.id.tv_time)).setText(item.getTrafficPackageName());
        }
        helper.addOnClickListener(R.id.ll_buy);

    }
}
