/*
 * Binds customer-service entries into a layout chosen by the caller, showing title and phone
 * number and toggling two views by the entry's type code.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.customer.CustomerServiceResponse;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceResponse.CustomerServiceBean, BaseViewHolder> {

    public CustomerServiceAdapter(@LayoutRes int layoutResId, @Nullable List<CustomerServiceResponse.CustomerServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceResponse.CustomerServiceBean item) {
        // Only type "1" shows the hint and only type "3" hides the help icon, so a null or any
        // other type shows the icon without the hint. Both views are set on every bind, so a
        // recycled row keeps no earlier state.
        if ("1".equals(item.getType()))
            helper.setVisible(R.id.tvHint, true);
        else
            helper.setVisible(R.id.tvHint, false);
        if ("3".equals(item.getType()))
            helper.setVisible(R.id.iv_help, false);
        else
            helper.setVisible(R.id.iv_help, true);
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvPhoneNumber, item.getPhoneNumber());
    }
}
