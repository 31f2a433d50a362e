/*
 * Binds service goods as selectable cards: name, service keyword, price and validity, each through
 * its own format string, and a checked state shown by the tick icon and the card background.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;

public class MallBuyServiceAdapter extends BaseQuickAdapter<GoodsItemResponseBean, BaseViewHolder> {


    private String mCurDin;

    public MallBuyServiceAdapter() {
        super(R.layout.adapter_mall_buy_service);
    }
    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItemResponseBean item) {

        helper.setText(R.id.tv_title, item.getGoodsNameStr()) // 標題
                .setText(R.id.tv_service, item.getServiceNameStr()) // 關鍵字
                .setText(R.id.tv_price, String.format(mContext.getString(R.string.mall_buy_service_item_price), item.getPriceYuanStr())) // 現在
                .setText(R.id.tv_time, String.format(mContext.getString(R.string.mall_buy_service_item_value_and_days),  item.getValidityDateWithUnitStr())) // 價值與時間
                .setText(R.id.tv_labelTag, item.getLabelTagStr()) // 標籤
                .setVisible(R.id.tv_labelTag, false) // 標籤 --暫時不使用
                .setVisible(R.id.iv_checkStatus, item.isChecked()) // 選中勾選
                .setBackgroundRes(R.id.ll_item, item.isChecked() ? R.drawable.round_color57_btn2 : R.drawable.round_color73_btn); // 圓角按鈕


    }

}
