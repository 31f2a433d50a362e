/*
 * Binds search results into destination rows and also sets each row's height. Charging station
 * results with type "0" grow to 78 dp and show an extra line with the charging-vehicle label. All
 * other results stay at 65 dp with that line hidden. Heights are converted to pixels using the
 * screen's display metrics.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.lbssearch.object.result.SearchResultObject;

public class DestinationSearchAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    private Context context;

    public DestinationSearchAdapter(Context context) {
        super(R.layout.destination_item_layout, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        TextView tv1 = (TextView) helper.getView(R.id.tv_destination_name);
        tv1.setText(item.title);
        TextView tv2 = (TextView) helper.getView(R.id.tv_destination_address);
        String address = item.address;
        if (address == null || address.equals("null")) {
            address = item.title;
        }
        tv2.setText(address);
        // Every branch sets both the height and the extra line's visibility, so a recycled row
        // that showed a charge station is reset when it is bound to a plain result.
        RelativeLayout rel_bg = (RelativeLayout) helper.getView(R.id.rel_bg);
        ViewGroup.LayoutParams layoutParams = rel_bg.getLayoutParams();
        // The category must contain this literal text to count as a charging station. Both
        // category and type are read without null checks.
        if (item.category.contains("充电站")) {
            if (item.type.equals("0")) {
                // The value is treated as dp. For example, 78 dp at density 2.0 becomes 156 px,
                // and the int cast drops any fraction.
                layoutParams.height = px2dip(context, 78);
                TextView tv_destination_address_issw = (TextView) helper.getView(R.id.tv_destination_address_issw);
                tv_destination_address_issw.setVisibility(View.VISIBLE);
                tv_destination_address_issw.setText(R.string.string_charging_vehicle);
            } else {
                layoutParams.height = px2dip(context, 65);
                TextView tv_destination_address_issw = (TextView) helper.getView(R.id.tv_destination_address_issw);
                tv_destination_address_issw.setVisibility(View.GONE);
            }

        } else {
            layoutParams.height = px2dip(context, 65);
            TextView tv_destination_address_issw = (TextView) helper.getView(R.id.tv_destination_address_issw);
            tv_destination_address_issw.setVisibility(View.GONE);
        }


        // Setting the params again makes the row request a new layout with the changed height.
        rel_bg.setLayoutParams(layoutParams);
    }

    // Converts a dp value to pixels.
    public static int px2dip(Context context, float pxValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxValue, context.getResources().getDisplayMetrics());
    }
}
