/*
 * Shows one service reservation per row with the dealer name, address, phone, visit time, remarks
 * and a date whose label depends on status. The reservation status picks the localized status
 * text, its color, the date label and whether the call row shows. The call button opens a
 * ServiceCallDialog for that row's dealer phone. The language is fixed when the adapter is built.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.ar.melvono.alfaromeo.map.view.dialog.ServiceCallDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.List;

public class ServiceHistoryAdapter extends BaseQuickAdapter<ServiceHistoryListResponse.ArrayListBean, BaseViewHolder> {

    /**
     * True when the stored language is zh; it is read once in the constructor, so a later language
     * change needs a new adapter.
     */
    boolean language;
    /**
     * Context handed to each ServiceCallDialog opened from the call button.
     */
    Context context;

    public ServiceHistoryAdapter(Context context, int layoutResId, @Nullable List<ServiceHistoryListResponse.ArrayListBean> data) {
        super(layoutResId, data);
        this.context = context;
        language = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceHistoryListResponse.ArrayListBean item) {
        helper.setText(R.id.tv_service_name, item.getResellerName());
        // Statuses 0 and 1 show the call row, since setGone with true makes it visible, and 2 and
        // 3 hide it. Any other status sets none of these views, so a recycled row keeps the
        // previous item's status text, color and label.
        switch (item.getReservationStatus()) {
            case 0:
                helper.setText(R.id.tv_service_state, language ? "待确认" : "To be confirmed");
                helper.setTextColor(R.id.tv_service_state, Color.parseColor("#E74A55"));
                helper.setGone(R.id.ll_call, true);
                helper.setText(R.id.tv_service_date_name, language ? "创建时间" : "Create Time");
                break;
            case 1:
                helper.setText(R.id.tv_service_state, language ? "已确认" : "Confirmed");
                helper.setTextColor(R.id.tv_service_state, Color.parseColor("#262626"));
                helper.setGone(R.id.ll_call, true);
                helper.setText(R.id.tv_service_date_name, language ? "确认时间" : "Confirmation Time");
                break;
            case 2:
                helper.setText(R.id.tv_service_state, language ? "已完成" : "Completed");
                helper.setTextColor(R.id.tv_service_state, Color.parseColor("#189106"));
                helper.setGone(R.id.ll_call, false);
                helper.setText(R.id.tv_service_date_name, language ? "完成时间" : "Completion Time");
                break;
            case 3:
                helper.setText(R.id.tv_service_state, language ? "已取消" : "Cancelled");
                helper.setTextColor(R.id.tv_service_state, Color.parseColor("#666666"));
                helper.setGone(R.id.ll_call, false);
                helper.setText(R.id.tv_service_date_name, language ? "取消时间" : "Cancellation Time");
                break;
        }
        helper.setText(R.id.tv_service_address, item.getResellerAddress());
        helper.setText(R.id.tv_service_time, item.getReservationToHearTime());
        helper.setText(R.id.tv_service_phone, item.getResellerPhone());
        helper.setText(R.id.tv_service_info, item.getReservationMarket());
        // The date value is always updateTime and only its label changes with status; for example,
        // status 2 labels it as the completion time.
        helper.setText(R.id.tv_service_date, item.getUpdateTime());
        // The listener is replaced on every bind and captures the bound item, so the dialog gets
        // the phone of the row currently shown.
        helper.itemView.findViewById(R.id.tv_service_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ServiceCallDialog(context, item.getResellerPhone()).show();
            }
        });
    }
}
