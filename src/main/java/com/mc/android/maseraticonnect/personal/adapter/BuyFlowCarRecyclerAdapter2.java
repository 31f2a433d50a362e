/*
 * Binds each car into an own_flow_item_layout card showing name, plate, picture and a current-car
 * marker. The first flow entry's quota drives a progress bar and the total and remaining amounts,
 * and a nested list shows packages that are not yet active. Each bind builds a fresh
 * BuyFlowFlowRecyclerAdapter for that inner list. Taps on the card root and on the help icon reach
 * the base adapter's child-click listener.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.List;

public class BuyFlowCarRecyclerAdapter2 extends BaseQuickAdapter<CarListResponse.CarListBean, BaseViewHolder> {

    /**
     * Din of the current car; null or empty hides every marker.
     */
    private String mCurDin;

    public BuyFlowCarRecyclerAdapter2() {
        super(R.layout.own_flow_item_layout,null);
    }

    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListResponse.CarListBean carListBean) {
        ((TextView)helper.getView(R.id.tv_name)).setText(carListBean.getCarType());
        ((TextView)helper.getView(R.id.tv_plate)).setText(carListBean.getPlateNumber());
        ImageUtils.bindImageView(((ImageView) helper.getView(R.id.iv_cat_pic)),carListBean.getCarTypeImageUrl());
        if (!TextUtils.isEmpty(mCurDin)){
            if (mCurDin.equals(carListBean.getDin())){
                helper.getView(R.id.iv_cur_car).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.iv_cur_car).setVisibility(View.GONE);
            }
        }else {
            helper.getView(R.id.iv_cur_car).setVisibility(View.GONE);
        }
        List<CarListResponse.CarListBean.FlowBean> flow = carListBean.getFlow();
        // Only the first flow entry is shown; with a null or empty flow list this whole block is
        // skipped.
        if (null != flow && flow.size() > 0){
            CarListResponse.CarListBean.FlowBean flowBean = flow.get(0);
            ((ProgressBar)helper.getView(R.id.pb_flow)).setMax(flowBean.getQuota());
            ((ProgressBar)helper.getView(R.id.pb_flow)).setProgress(flowBean.getQuotaBalance());
            ((TextView)helper.getView(R.id.tv_time)).setText(flowBean.getExpirationTime());
            double allFlow = flowBean.getQuota();
            double remainFlow = flowBean.getQuotaBalance();
            // Each amount is divided by 1024 and labelled MB, or divided again and labelled GB
            // once it reaches 1024: a quota of 512000 shows 500.00MB, 2097152 shows 2.00GB, and a
            // negative value shows "--".
            double allFow1 = allFlow / 1024;
            double remain1 = remainFlow / 1024;
            if (allFow1 < 0){
                ((TextView)helper.getView(R.id.tv_flow)).setText("--");
            }else if (allFow1 < 1024){
                ((TextView)helper.getView(R.id.tv_flow)).setText(String.format("%.2f",allFow1) + "MB");
            }else {
                ((TextView)helper.getView(R.id.tv_flow)).setText(String.format("%.2f",(allFow1 / 1024))+ "GB");
            }
            if (remain1 < 0){
                ((TextView)helper.getView(R.id.tv_residue_flow)).setText("--");
            }else if (remain1 < 1024){
                ((TextView)helper.getView(R.id.tv_residue_flow)).setText(String.format("%.2f",remain1) + "MB");
            }else {
                ((TextView)helper.getView(R.id.tv_residue_flow)).setText(String.format("%.2f",(remain1 / 1024))+ "GB");
            }
            // The balance share picks the bar colour: 300 of 1000 is 30% and turns green, while
            // exactly 20% or less turns red.
            float proportion = (float)flowBean.getQuotaBalance() / (float)flowBean.getQuota();
            if (proportion * 100 > 20){
                ((ProgressBar)helper.getView(R.id.pb_flow)).setProgressDrawable(ResourcesUtils.getDrawable(R.drawable.progress_green));
            }else{
                ((ProgressBar)helper.getView(R.id.pb_flow)).setProgressDrawable(ResourcesUtils.getDrawable(R.drawable.progress_red));
            }
        }
        // The inner list gets a new layout manager and adapter on every bind, so a recycled card
        // shows only the current car's packages.
        RecyclerView rvList = helper.getView(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        BuyFlowFlowRecyclerAdapter buyFlowFlowRecyclerAdapter = new BuyFlowFlowRecyclerAdapter(carListBean.getNotActiveTrafficPackages());
        rvList.setAdapter(buyFlowFlowRecyclerAdapter);
        // These are registered as child clicks, so a listener set on the base adapter learns which
        // card was tapped and whether the card or its help icon was hit.
        helper.addOnClickListener(R.id.fl_root);
        helper.addOnClickListener(R.id.iv_help);
    }
}
