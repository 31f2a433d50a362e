/*
 * Binds charge station results into list rows. Each row shows a numbered title, distance and
 * address, unit price, idle and total counts for fast and slow connectors, and connector icons
 * chosen by language. convert runs once per row through BaseQuickAdapter's holder helpers. Taps on
 * the row and on the navigation area go to the optional OnItemClick listener, together with the
 * bound station. The context given to the constructor or to setContext supplies the localized
 * "idle" label.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeListAdapter extends BaseQuickAdapter<ChargeSearchResponse, BaseViewHolder> {
    private List<ChargeSearchResponse> datas = new ArrayList<>();
    /**
     * Times ten, this is added to each row's 1-based position in convert. With chargeListNum 2,
     * the third row is numbered 23.
     */
    private int chargeListNum;
    private OnItemClick onItemClick;
    private Context context;

    public ChargeListAdapter(Context context) {
        // Passing null data starts the adapter with an empty list until the base adapter receives
        // data.
        super(R.layout.item_charge_list, null);
        this.context = context;
    }
    public void setChargeListNum(int chargeListNum) {
        this.chargeListNum = chargeListNum;
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llNormal;
        public LinearLayout llFast;
        public LinearLayout llCharge;
        public TextView station_name;
        public TextView station_address;
        public TextView tvFreeFast;//快充可用枪
        public TextView tvFreeFastAll;//快充总枪数
        public TextView tvFreeNormal;
        public TextView tvFreeNormalAll;
        public TextView tvEleBill;
        public TextView tvEleBill_d;
        public LinearLayout llLoad;
        public LinearLayout line_prie;
        public ImageView ivSuperCharge;//是否为超充标志图标
        public ImageView ivFreeFast;//快充标志图标
        public ImageView ivFreeNormal;//慢充标志图标
        public View view_line;//分割线

        public ViewHolder(View itemView) {
            super(itemView);
            llCharge = itemView.findViewById(R.id.llCharge);
            station_name = itemView.findViewById(R.id.station_name);
            station_address = itemView.findViewById(R.id.station_address);
            tvFreeFast = itemView.findViewById(R.id.tvFreeFast);
            tvFreeFastAll = itemView.findViewById(R.id.tvFreeFastAll);
            tvFreeNormal = itemView.findViewById(R.id.tvFreeNormal);
            tvFreeNormalAll = itemView.findViewById(R.id.tvFreeNormalAll);
            tvEleBill = itemView.findViewById(R.id.tvEleBill);
            tvEleBill_d = itemView.findViewById(R.id.tvEleBill_d);
            llLoad = itemView.findViewById(R.id.llLoad);
            ivSuperCharge = itemView.findViewById(R.id.ivSuperCharge);
            llNormal = itemView.findViewById(R.id.llNormal);
            llFast = itemView.findViewById(R.id.llFast);
            line_prie = itemView.findViewById(R.id.line_prie);
            view_line = itemView.findViewById(R.id.view_line);
            ivFreeFast = itemView.findViewById(R.id.ivFreeFast);
            ivFreeNormal = itemView.findViewById(R.id.vFreeNormal);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChargeSearchResponse data) {
        // Layout positions start at 0, so adding 1 numbers the first row 1. With chargeListNum 0,
        // titles read "1.Name", "2.Name" and so on.
        int pos = holder.getLayoutPosition() + 1;// 代表充电站列表顺序号
        // Evaluation runs left to right, so pos + chargeListNum * 10 is added as an int before "."
        // turns the result into text. For pos 3 and chargeListNum 1 the title is "13." followed by
        // the name.
        holder.setText(R.id.station_name, pos + chargeListNum * 10 + "." + data.getTitle());
        holder.setText(R.id.station_address, EvCommonUtils.distance(data.getDistance()) + " | " + data.getAddress());
        // Formats with two decimals in the default locale, so 1.5 becomes "1.50" and the decimal
        // separator follows the locale.
        String format = String.format("%.2f", data.getUnitPrice());
        // setGone with false hides the price line as GONE, and true shows it. A zero or negative
        // price hides the line, although its text is still set below.
        if (data.getUnitPrice() <= 0) {//无有效价格时隐藏价格栏
            holder.setGone(R.id.line_prie, false);
        } else {
            holder.setGone(R.id.line_prie, true);
        }
        TextView tvEleBill = holder.getView(R.id.tvEleBill);
        TextView tvEleBillD = holder.getView(R.id.tvEleBill_d);
        tvEleBill.setText(format);
        // A null typeface with BOLD applies bold to the default font family.
        tvEleBill.setTypeface(null, Typeface.BOLD);//设置价格字体，加粗
        tvEleBillD.setTypeface(null, Typeface.BOLD);
        // Each idle count follows the localized label, and its total is shown separately after a
        // slash. For example, 3 idle of 8 fast connectors shows the label with "3" and then "/8".
        holder.setText(R.id.tvFreeFast, context.getString(R.string.charge_idle) + data.getFreeQuickConn());
        holder.setText(R.id.tvFreeFastAll, "/" + data.getQuickConn());
        holder.setText(R.id.tvFreeNormal, context.getString(R.string.charge_idle) + data.getFreeNormalConn());
        holder.setText(R.id.tvFreeNormalAll, "/" + data.getNormalConn());
        // The listeners are replaced on every bind, so a recycled row reports the station it
        // currently shows. When no listener is set, taps are ignored.
        holder.getView(R.id.llCharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(data);
                }
            }
        });
        holder.getView(R.id.llLoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onItemLoadClick(data);//导航
                }
            }
        });
        View ivSuperCharge = holder.getView(R.id.ivSuperCharge);
        View llNormal = holder.getView(R.id.llNormal);
        View llFast = holder.getView(R.id.llFast);
        View line_prie = holder.getView(R.id.line_prie);
        View view_line = holder.getView(R.id.view_line);
        // Only the value 1 shows the super charge icon. A station with zero slow or zero fast
        // connectors hides that section.
        ivSuperCharge.setVisibility(data.getIsSuperCharge() == 1 ? View.VISIBLE : View.GONE);//是否为超充标志图标
        llNormal.setVisibility(data.getNormalConn() == 0 ? View.GONE : View.VISIBLE);//慢充头
        llFast.setVisibility(data.getQuickConn() == 0 ? View.GONE : View.VISIBLE);//快充头
        // The divider shows if at least one of these four sections is visible. The price line's
        // visibility is set by the price check above, so that check must run before this one.
        if (ivSuperCharge.getVisibility() == View.VISIBLE ||
                llNormal.getVisibility() == View.VISIBLE ||
                llFast.getVisibility() == View.VISIBLE ||
                line_prie.getVisibility() == View.VISIBLE) {
            view_line.setVisibility(View.VISIBLE);//设置为可见状态
        } else {
            view_line.setVisibility(View.GONE);//设置为不可见状态
        }

        // Any stored language other than "zh" gets the alternate icon set. equals is called on the
        // stored value, so that value must be non-null.
        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {//显示中文图标
            holder.setImageResource(R.id.ivFreeFast, R.drawable.ic_fast);
            holder.setImageResource(R.id.vFreeNormal, R.drawable.ic_man);
            holder.setImageResource(R.id.ivSuperCharge, R.drawable.ic_ev_overcharge);//超充闪电标志
        } else {
            holder.setImageResource(R.id.ivFreeFast, R.drawable.ic_fast_e);
            holder.setImageResource(R.id.vFreeNormal, R.drawable.ic_man_e);
            holder.setImageResource(R.id.ivSuperCharge, R.drawable.ic_ev_overcharge_e);
        }
    }

    /**
     * onItemClick fires for a tap on the whole row, and onItemLoadClick for a tap on the llLoad
     * area. Both receive the bound station.
     */
    public interface OnItemClick {
        void onItemClick(ChargeSearchResponse chargeSearchResponse);

        void onItemLoadClick(ChargeSearchResponse chargeSearchResponse);
    }
}
