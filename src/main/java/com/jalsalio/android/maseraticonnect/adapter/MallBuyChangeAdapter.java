/*
 * Binds purchasable goods as selectable cards: a localized title and info text, a price line that
 * is hidden when the price is zero, a validity label, and a checked state that drives the tick
 * icon and the card background.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.tencent.cloud.iov.util.SystemUtils;

public class MallBuyChangeAdapter extends BaseQuickAdapter<GoodsItemResponseBean, BaseViewHolder> {

    private String mCurDin;

    public MallBuyChangeAdapter() {
        super(R.layout.adapter_mall_buy_change);
    }
    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItemResponseBean item) {

        // 文字
        if (SystemUtils.isChinese()) {
            helper.setText(R.id.tv_title, item.getChName());
            helper.setText(R.id.tv_price, item.getInfo());
        } else {
            helper.setText(R.id.tv_title, item.getEnName());
            // 如果後台沒有傳英文文字内容，就顯示中文内容.
            if (TextUtils.isEmpty(item.getInfoEn())){
                helper.setText(R.id.tv_price, item.getInfo());
            }else {
                helper.setText(R.id.tv_price, item.getInfoEn());
            }
        }
                // The price text is built from getPriceYuanStr through the
                // mall_buy_flow_item_price format. Whether it is shown is decided separately, from
                // the raw getPrice string.
                helper.setText(R.id.tv_change, String.format(mContext.getString(R.string.mall_buy_flow_item_price), item.getPriceYuanStr())); // 現在
        // Any value below 0.0000001 counts as free and hides the line: "0" or "0.00" hides it,
        // while "0.01" shows it. The price string must parse as a double.
        if (Double.parseDouble(item.getPrice())<0.0000001) {
            // setVisible(false) makes the view INVISIBLE, so the line still takes its space in the
            // layout.
            helper.setVisible(R.id.tv_change,false);
        } else {
            helper.setVisible(R.id.tv_change,true);
        }
                if (item.getValidityDate().equals("99")) { // 99 表示長期有效
                    helper.setText(R.id.tv_time, R.string.string_long_term); // 過期時間
                } else {
                    helper.setText(R.id.tv_time, item.getValidityDateWithUnitStr()); // 過期時間
                }
                // Selection is stored on the item, so after isChecked changes, the owner must
                // rebind the row for the icon and background to update.
                helper.setVisible(R.id.iv_checkStatus, item.isChecked()) // 選中勾選
                        .setBackgroundRes(R.id.ll_item, item.isChecked() ? R.drawable.round_color57_btn2 : R.drawable.round_color73_btn); // 圓角按鈕


    }

}
