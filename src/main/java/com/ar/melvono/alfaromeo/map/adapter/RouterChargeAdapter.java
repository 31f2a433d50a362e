/*
 * Renders one charging station per row from AlongBySearchRes data: name, distance with address,
 * idle fast and normal connectors against their totals, and unit price. Two flags on the item set
 * the row's state. isClick expands the detail block, and isCk marks the station as added and shows
 * the added label. Taps on the add button, the add-point icon and the whole row are registered as
 * child clicks for the host to handle.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.utils.EvCommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

public class RouterChargeAdapter extends BaseQuickAdapter<AlongBySearchRes, BaseViewHolder> {
    public RouterChargeAdapter() {
        super(R.layout.item_router_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlongBySearchRes item) {
        LinearLayout llItemAll = helper.getView(R.id.llItemAll);
        LinearLayout llItemDetail = helper.getView(R.id.llItemDetail);
        ImageView ivAddPoint = helper.getView(R.id.ivAddPoint);
        TextView tvAddPoint = helper.getView(R.id.tvAddPoint);
        LinearLayout linePrice = helper.getView(R.id.line_prie);
        LinearLayout llFast = helper.getView(R.id.llFast);
        LinearLayout llNormal = helper.getView(R.id.llNormal);
        ImageView ivFreeFast = helper.getView(R.id.ivFreeFast);
        ImageView ivFreeNormal = helper.getView(R.id.vFreeNormal);
        // Expanded rows show details on the expanded background; collapsed rows hide details and
        // offer the add-point icon.
        if (item.isClick()) {
            llItemDetail.setVisibility(View.VISIBLE);
            ivAddPoint.setVisibility(View.GONE);
            llItemAll.setBackgroundResource(R.drawable.round_white_b_ev);
        } else {
            llItemDetail.setVisibility(View.GONE);
            ivAddPoint.setVisibility(View.VISIBLE);
            llItemAll.setBackgroundResource(R.drawable.round_white_border);
        }
        // Runs after the isClick block, so for an added station it hides the add-point icon even
        // when the row is collapsed.
        if (item.isCk()) {
            helper.setVisible(R.id.tvAddWay, false);
            ivAddPoint.setVisibility(View.GONE);
            tvAddPoint.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvAddWay, R.string.string_added);
        } else {
            helper.setVisible(R.id.tvAddWay, true);
            tvAddPoint.setVisibility(View.GONE);
            helper.setText(R.id.tvAddWay, R.string.string_add_way_point_ch);
        }

        // The stored language is read on every bind; only the value zh selects the ic_fast and
        // ic_man icons, and any other value picks the _e variants.
        String value = TXSharedPreferencesUtils.getValuelLanguage("language");
        if (value.equals("zh")) {
            ivFreeFast.setImageResource(R.drawable.ic_fast);
            ivFreeNormal.setImageResource(R.drawable.ic_man);
        } else {
            ivFreeFast.setImageResource(R.drawable.ic_fast_e);
            ivFreeNormal.setImageResource(R.drawable.ic_man_e);
        }
        helper.setText(R.id.tvChargeName, item.getTitle());
        helper.setText(R.id.tvChargeAddress, EvCommonUtils.distance(item.getDistance()) + " | " + item.getAddress());
        // The idle count follows the charge_idle label and the total sits in its own view after a
        // slash, so 2 idle of 6 shows as the label with 2, then /6.
        helper.setText(R.id.tvFreeFast, mContext.getString(R.string.charge_idle) + item.getFreeQuickConn());
        helper.setText(R.id.tvFreeFastAll, "/" + item.getQuickConn());
        helper.setText(R.id.tvFreeNormal, mContext.getString(R.string.charge_idle) + item.getFreeNormalConn());
        helper.setText(R.id.tvFreeNormalAll, "/" + item.getNormalConn());
        helper.setText(R.id.tvEleBill, EvCommonUtils.decimalStringZero(item.getUnitPrice(), 2));
        // These register child-click ids, so taps on these views reach the adapter's item-child
        // click listener.
        helper.addOnClickListener(R.id.tvAddWay);
        helper.addOnClickListener(R.id.ivAddPoint);
        helper.addOnClickListener(R.id.llItemAll);
        // A price of zero or below hides the price line, and a connector type with a total of zero
        // hides its block below.
        if (item.getUnitPrice() <= 0.0) {
            linePrice.setVisibility(View.GONE);
        } else {
            linePrice.setVisibility(View.VISIBLE);
        }
        llNormal.setVisibility(item.getNormalConn() == 0 ? View.GONE : View.VISIBLE);
        llFast.setVisibility(item.getQuickConn() == 0 ? View.GONE : View.VISIBLE);
        // Only an added station with no price, normal or fast block loses its detail section;
        // collapsed rows already had it hidden above.
        if (linePrice.getVisibility() == View.GONE && llNormal.getVisibility() == View.GONE && llFast.getVisibility() == View.GONE) {
            //没有支付信息，不能展开
            if (item.isCk())
                llItemDetail.setVisibility(View.GONE);
        }
    }
}
