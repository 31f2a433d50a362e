/*
 * Binds data-flow goods as selectable cards showing the name, the formatted price and a time line,
 * with the checked state setting the tick icon and the card background.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;

public class MallBuyFlowAdapter extends BaseQuickAdapter<GoodsItemResponseBean, BaseViewHolder> {

    private String mCurDin;

    public MallBuyFlowAdapter() {
        super(R.layout.adapter_mall_buy_flow);
    }
    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItemResponseBean item) {

        helper.setText(R.id.tv_title, item.getGoodsNameStr()) // 標題
                .setText(R.id.tv_price, String.format(mContext.getString(R.string.mall_buy_flow_item_price), item.getPriceYuanStr())) // 現在
                .setText(R.id.tv_time, item.getFlowValueWithUnitStr() + " " + item.getValidityDateWithUnitStr()) // 時間
                .setText(R.id.tv_labelTag, item.getLabelTagStr()) // 標籤
                .setVisible(R.id.tv_labelTag, false) // 標籤 --暫時不使用
                .setVisible(R.id.iv_checkStatus, item.isChecked()) // 選中勾選
                .setBackgroundRes(R.id.ll_item, item.isChecked() ? R.drawable.round_color57_btn2 : R.drawable.round_color73_btn); // 圓角按鈕


    }

}
