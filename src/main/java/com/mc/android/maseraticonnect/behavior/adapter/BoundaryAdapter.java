/*
 * Binds each boundary alert to one list row: its name, a schedule line, an on/off switch icon and,
 * for radius-shaped boundaries, a distance label. The recurring flag chooses between a fixed
 * permanent label and weekday/time text filled by BehaviorTimeUtils. Taps on the edit text and the
 * switch icon are registered as child clicks, so the hosting screen handles them through the
 * adapter's child-click listener.
 */
package com.mc.android.maseraticonnect.behavior.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapUtils;
import com.mc.android.maseraticonnect.behavior.util.BehaviorTimeUtils;

import java.util.List;

public class BoundaryAdapter extends BaseQuickAdapter<BehaviorBoundaryEntity, BaseViewHolder> {

    /**
     * Read only to fetch the unit string appended to the radius label.
     */
    private Context context;

    public BoundaryAdapter(Context context, int layoutResId, @Nullable List<BehaviorBoundaryEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorBoundaryEntity item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvWeek = (TextView) helper.getView(R.id.tvWeek);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        // Both branches set the visibility of both views because rows are recycled; a reused row
        // would otherwise keep the previous item's visibility.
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
        // setGone(id, true) shows the label and false hides it, so only the exact shape string
        // "RADIUS" gets a distance label. For example, a radius of 2.5 is passed on as 2500.
        if ("RADIUS".equals(item.getShape())){
           helper.setGone(R.id.tvBoundary,true);
            // radius is in kilometres, getDistance expects metres
            String radius = BehaviorMapUtils.getDistance(item.getRadius() * 1000);
            helper.setText(R.id.tvBoundary,radius + " " + context.getResources().getString(R.string.boundary_map_hint7));
        }else {
            helper.setGone(R.id.tvBoundary,false);
        }
    }
}
