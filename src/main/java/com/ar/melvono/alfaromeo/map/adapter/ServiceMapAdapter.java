/*
 * Lists dealers with their name and an address prefixed by distance. The distance is written in
 * meters below 1000 and in kilometers from 1000 up, with Chinese or English units.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.math.BigDecimal;
import java.util.List;

public class ServiceMapAdapter extends BaseQuickAdapter<ServiceMapResponse.DealerInfosBean, BaseViewHolder> {
    public ServiceMapAdapter(int layoutResId, @Nullable List<ServiceMapResponse.DealerInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceMapResponse.DealerInfosBean item) {
        TextView textView = helper.getView(R.id.tv_service_name);
        textView.setText(item.getResellerName());
        // The language is read from storage each time a row is bound.
        boolean language = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");
        // Values under 1000 print as whole meters, so 999 shows as 999m.
        if (item.getStraightLineDistance() < 1000) {
            TextView tv_service_address = helper.getView(R.id.tv_service_address);
            tv_service_address.setText(item.getStraightLineDistance() + (language ? "米" : "m") + "    " + item.getResellerAdress());
        } else {
            // Meters are divided by 1000 and rounded half up to one decimal, so 1549 shows as
            // 1.5km and 12000 shows as 12.0km.
            double large = (new BigDecimal((double) item.getStraightLineDistance() / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            TextView tv_service_address = helper.getView(R.id.tv_service_address);
            tv_service_address.setText(large + (language ? "公里" : "km") + "    " + item.getResellerAdress());
        }
    }
}
