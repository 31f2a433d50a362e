/*
 * Shows the details of one data-traffic package for one car and lets the user go on to buy it.
 * onCreate calls initView, which inflates the layout, finds the views, wires the back and buy
 * clicks and then calls initData to fill them from the car and package beans in the launching
 * intent. A buy click asks checkFlowPrecent whether the car's current quota is mostly used. If it
 * is, orderIntent opens the order screen at once; otherwise a confirmation dialog runs first.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.List;

public class FlowDetailFlowView extends PersonalCenterBaseLoadingFlowView {
    private TextView mTitleTV;
    private TextView mFlowTV;
    private TextView mDateTV;
    private TextView mPriceTV;
    private TextView mNameTV;
    private TextView mPlateTV;
    private TextView mBuyTV;
    private TextView mUsageTV;
    private TextView mDescribeTV;
    private ImageView mCarIV;
    private CarListResponse.CarListBean mCarBean;
    private FlowResponse.BodyBean mFlowBean;
    private ImageView ivBack;

    public FlowDetailFlowView(Activity activity) {
        super(activity);
    }

    public FlowDetailFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * setContentView has to run first, since every findViewById below searches the layout it
     * inflates; initData runs last because it writes into the views found here.
     */
    private void initView() {
        setContentView(R.layout.flow_detail_activity);
        Activity activity = getActivity();
        mTitleTV = (TextView) activity.findViewById(R.id.tv_title);
        mFlowTV = (TextView) activity.findViewById(R.id.tv_all_flow);
        mDateTV = (TextView) activity.findViewById(R.id.tv_date);
        mPriceTV = (TextView) activity.findViewById(R.id.tv_price);
        mNameTV = (TextView) activity.findViewById(R.id.tv_name);
        mPlateTV = (TextView) activity.findViewById(R.id.tv_plate);
        mBuyTV = (TextView) activity.findViewById(R.id.tv_buy);
        mUsageTV = (TextView) activity.findViewById(R.id.tv_month_usage);
        mDescribeTV = (TextView) activity.findViewById(R.id.tv_describe);
        mCarIV = (ImageView) activity.findViewById(R.id.iv_cat_pic);
        ivBack = (ImageView) activity.findViewById(R.id.ivBack);
        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mBuyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkFlowPrecent returns true when 20% or less of the quota is left, so a nearly
                // used-up package goes straight to ordering.
                if (checkFlowPrecent()) {
                    orderIntent();
                } else {
                    showFlowPromptDialog();
                }
            }
        });
        initData();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // Precondition: the launching intent carries both beans under these keys, the same keys
        // orderIntent uses when forwarding them.
        mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("car_bean");
        mFlowBean = (FlowResponse.BodyBean) intent.getSerializableExtra("flow_bean");
        // time holds the package total in megabytes; if the unit is neither "M" nor "G" it stays 0
        // and the total is shown as 0.0GB.
        double time = 0;
        double traffic = mFlowBean.getTraffic();

        String unit = mFlowBean.getUnit();
        String timeUnit = "天";//1：月；2 年
        int serviceLifeUnit = mFlowBean.getServiceLifeUnit();
        //先统一换算成M
        if (unit.equals("M")) {
            time = traffic * 1.0;
        } else if (unit.equals("G")) {
            time = traffic * 1024.0;
        }

        // Multiplies the per-period total by the service life: 2 G for 3 months gives 2048 × 3 =
        // 6144 MB, shown below as 6.0GB. Any other serviceLifeUnit keeps the single-period total
        // and the default day label.
        if (serviceLifeUnit == 1) {//月
            timeUnit = "个月";
            time = time * mFlowBean.getServiceLife();
        } else if (serviceLifeUnit == 2) {//年
            timeUnit = "年";
            // Like the monthly branch, this uses the total already converted to megabytes.
            // It is 12 × total × life, so 2 G for 1 year gives 24576.
            time = 12.0 * time * mFlowBean.getServiceLife();
        }
        // Shows the per-period amount in GB: 512 M becomes "0.5GB", while any other unit shows the
        // raw double, so 2 G gives "2.0GB".
        if (unit.equals("M")) {
            mUsageTV.setText(traffic / 1024 + "GB");
        } else {
            mUsageTV.setText(traffic + "GB");
        }
        mTitleTV.setText(mFlowBean.getTrafficPackageName());
        mFlowTV.setText(time / 1024 + "GB");
        mDateTV.setText(mFlowBean.getServiceLife() + timeUnit);
        mPriceTV.setText(mFlowBean.getMarketPrice() + "");
        mNameTV.setText(mCarBean.getCarType());
        mPlateTV.setText(mCarBean.getPlateNumber());
        ImageUtils.bindImageView(mCarIV, mCarBean.getCarTypeImageUrl(),
                ResourcesUtils.getDrawable(R.drawable.ic_car_list_auth));

        String useFlow = mUsageTV.getText().toString();
        String name = getActivity().getResources().getString(R.string.flow_detail_specification_content);
        // Fills the string resource's placeholders in order with the market price, the total in GB
        // as a double, and the life joined to its unit label.
        String describe = String.format(name, mFlowBean.getMarketPrice(), time / 1024, mFlowBean.getServiceLife() + timeUnit);

        mDescribeTV.setText(describe);
    }

    private void showFlowPromptDialog() {
        // The right button confirms and the left one cancels; the single listener below tells them
        // apart by view id, and each branch dismisses the dialog.
        CustomeDialogUtils.showDialog(getActivity(), "您选择的车辆下仍有超过20%的剩余", "流量未使用，将于本月26日到期", "请确认是否继续购买",
                "取消", " 确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = view.getId();
                        if (i == R.id.tv_right) {
                            CustomeDialogUtils.cancleDialog();
                            orderIntent();

                        } else if (i == R.id.tv_left) {
                            CustomeDialogUtils.cancleDialog();

                        }
                    }
                });
    }

    /**
     * Returns true, meaning buy without asking, when the car has no flow entries or when the first
     * entry has 20% or less of its quota left; only the first list element is examined.
     */
    private boolean checkFlowPrecent() {
        List<CarListResponse.CarListBean.FlowBean> flowList = mCarBean.getFlow();
        if (flowList != null && flowList.size() > 0) {
            CarListResponse.CarListBean.FlowBean flowBean = flowList.get(0);
            // Float division keeps the fraction: balance 30 of quota 100 gives 30.0, above 20, so
            // the dialog shows; balance 20 gives exactly 20.0, not above 20, so true.
            float flowPrecent = (float) flowBean.getQuotaBalance() / (float) flowBean.getQuota() * 100;
            boolean b = flowPrecent > 20;
            if (b) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void orderIntent() {
        // Opens the routed order-detail screen with the same car and package beans under the same
        // keys, plus a "from" code of 13.
        Intent intent = Router.fromPath("/pay/order/detail");
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", mCarBean);
        bundle.putSerializable("flow_bean", mFlowBean);
        intent.putExtras(bundle);
        intent.putExtra("from", 13);
        ActivityUtils.startActivity(getActivity(), intent);
    }

}
