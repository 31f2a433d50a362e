/*
 * Binds each speed alert to one list row: name, schedule, switch icon and the speed threshold. The
 * recurring flag chooses between a fixed permanent label and weekday/time text from
 * BehaviorTimeUtils. The edit text and the switch icon are registered as child clicks so the
 * hosting screen can react to them.
 */
package com.mc.android.maseraticonnect.behavior.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.util.BehaviorTimeUtils;

import java.util.List;

public class SpeedAdapter extends BaseQuickAdapter<BehaviorSpeedEntity, BaseViewHolder> {

    private Context context;

    public SpeedAdapter(Context context, int layoutResId, @Nullable List<BehaviorSpeedEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorSpeedEntity item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvWeek = (TextView) helper.getView(R.id.tvWeek);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        // Visibility is set in both branches so that a recycled row never keeps the previous
        // item's state.
        if (item.isRecurringAlert()) {
            tvWeek.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            helper.setText(R.id.tvWeek, R.string.speed_content_permanent);
        } else {
            tvWeek.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            BehaviorTimeUtils.setTimeView(item.getTimes(), tvWeek, tvTime);
        }
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.ivStatus);
        if (item.isActive()) {
            helper.setImageResource(R.id.ivStatus, R.drawable.icon_switch_open);
        } else {
            helper.setImageResource(R.id.ivStatus, R.drawable.icon_switch_close);
        }
        // The threshold is concatenated as it is; for example, a threshold of 120 shows "120
        // km/h".
        helper.setText(R.id.tvSpeed, item.getThresholdAbsolute() + " km/h");
    }
}
