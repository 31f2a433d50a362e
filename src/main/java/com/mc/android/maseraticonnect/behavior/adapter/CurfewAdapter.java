/*
 * Binds each curfew entity to one list row: name, weekday/time text from BehaviorTimeUtils and an
 * on/off switch icon taken from the active flag. Taps on the edit text and the switch icon are
 * registered as child clicks for the hosting screen to handle.
 */
package com.mc.android.maseraticonnect.behavior.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.util.BehaviorTimeUtils;

import java.util.List;

public class CurfewAdapter extends BaseQuickAdapter<BehaviorCurfewEntity, BaseViewHolder> {

    private Context context;

    public CurfewAdapter(Context context, int layoutResId, @Nullable List<BehaviorCurfewEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorCurfewEntity item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvWeek = (TextView) helper.getView(R.id.tvWeek);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        // Unlike the speed and boundary rows, this has no recurring branch, and it never changes
        // the visibility of tvWeek or tvTime.
        BehaviorTimeUtils.setTimeView(item.getTimes(), tvWeek, tvTime);
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.ivStatus);
        if (item.isActive()) {
            helper.setImageResource(R.id.ivStatus, R.drawable.icon_switch_open);
        } else {
            helper.setImageResource(R.id.ivStatus, R.drawable.icon_switch_close);
        }
    }
}
