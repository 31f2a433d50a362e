/*
 * Binds a flat list in which category headers and their detail rows sit together, choosing how to
 * bind each item by its class. A header shows its red and yellow counts and its health colour.
 * Tapping a header calls toggle, which inserts or removes that header's rows in mData directly
 * after it and notifies exactly that range. A detail row inflates one small view per lamp, and
 * each of those views opens the detail screen with its lamp bean.
 */
package com.ar.melvono.alfaromeo.condition.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.R;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionCategoryBean;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionDetialBean;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionDetialBean2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.cloud.iov.router.Router;

import java.util.List;

/**
 * The health report list: category headers (type 0) with their red and yellow lamp counts, each
 * expanding on a tap to one row (type 1) that lists the category's lamps. Tapping a lamp opens
 * its detail ("/condition/health" with the "detail_bean" extra).
 */
public class HealthReportRecycleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HealthReportRecycleAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 0 and 1 must equal the getItemType values of the items; the category bean returns
        // 0.
        addItemType(0, R.layout.health_report_category_item);
        addItemType(1, R.layout.health_report_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Items of any other class are left unbound.
        if (item instanceof VehicleConditionCategoryBean) {
            convertCategory(helper, (VehicleConditionCategoryBean) item);
        } else if (item instanceof VehicleConditionDetialBean) {
            convertDetail(helper, (VehicleConditionDetialBean) item);
        }
    }

    private void convertCategory(final BaseViewHolder helper, final VehicleConditionCategoryBean category) {
        helper.setText(R.id.tv_category_title, category.getTitle());
        helper.setText(R.id.tv_red_count, String.valueOf(category.getCount()));
        // setGone shows the view when the flag is true. With count 2 and yellowCount 0, the red
        // badge shows "2" and the yellow badge is hidden. tv_category_normal shows only when both
        // counts are 0.
        helper.setGone(R.id.tv_red_count, category.getCount() > 0);
        helper.setText(R.id.tv_yellow_count, String.valueOf(category.getYellowCount()));
        helper.setGone(R.id.tv_yellow_count, category.getYellowCount() > 0);
        helper.setGone(R.id.tv_category_normal, category.getCount() == 0 && category.getYellowCount() == 0);
        helper.setBackgroundRes(R.id.iv_category_status, statusColor(category.getHealth()));
        // The arrow's selected state mirrors expanded; notifyItemChanged in toggle rebinds it
        // after each tap.
        helper.getView(R.id.iv_category_arrow).setSelected(category.isExpanded());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // rows above may have been inserted or removed since binding.
                toggle(helper.getAdapterPosition(), category);
            }
        });
    }

    /**
     * Expanding puts the category's rows right below its header; collapsing takes them out.
     */
    private void toggle(int position, VehicleConditionCategoryBean category) {
        // Collapse assumes the header's rows still sit directly after it and removes exactly
        // subItems.size() entries. For example, a header at 3 with one row inserts that row at 4
        // and later clears the range [4, 5).
        List<VehicleConditionDetialBean> subItems = category.getSubItems();
        if (category.isExpanded()) {
            mData.subList(position + 1, position + 1 + subItems.size()).clear();
            notifyItemRangeRemoved(position + 1, subItems.size());
        } else {
            mData.addAll(position + 1, subItems);
            notifyItemRangeInserted(position + 1, subItems.size());
        }
        // Flipped after the list edit because the branch above reads the old state.
        category.setExpanded(!category.isExpanded());
        notifyItemChanged(position);
    }

    private void convertDetail(BaseViewHolder helper, VehicleConditionDetialBean detail) {
        LinearLayout list = helper.getView(R.id.ll_detail_list);
        // Holders are recycled, so rows left from an earlier binding are cleared before this
        // item's rows are added.
        list.removeAllViews();
        for (final VehicleConditionDetialBean2 bean : detail.getmDetailList()) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.health_report_detail_row, list, false);
            ((TextView) row.findViewById(R.id.tv_detail_title)).setText(bean.getTitle());
            row.findViewById(R.id.iv_detail_status).setBackgroundResource(statusColor(bean.getValue()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = Router.fromPath("/condition/health");
                    // The bean is Serializable, so the detail screen receives a copy rather than
                    // this instance.
                    intent.putExtra("detail_bean", bean);
                    mContext.startActivity(intent);
                }
            });
            list.addView(row);
        }
    }

    /**
     * "red" and "yellow" get their colours (those of the detail screen); anything else shows as
     * normal.
     */
    private static int statusColor(String status) {
        // The comparisons are case-sensitive and accept null, which falls through to the normal
        // colour.
        if ("red".equals(status)) {
            return R.color.color60;
        } else if ("yellow".equals(status)) {
            return R.color.color59;
        }
        return R.color.color61;
    }
}
