/*
 * Shows the detail of one data-plan order by combining two sources: a summary bean from the
 * launching intent under "order_bean", and the full order fetched through FlowPresenter. onCreate
 * must run before onStart, because it binds the views and reads the bean whose order number
 * onStart sends. The presenter answers in getOrderInfo, which fills status, invoice state, plan
 * size, term and price. After that, the invoice row opens either the invoice viewer or the invoice
 * input screen, depending on the fetched invoice status.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FlowPresenter;
import com.mc.android.maseraticonnect.personal.view.IOwnOrderDetailView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class OwnOrderDetailFlowView extends PersonalCenterBaseLoadingFlowView<IFlowPresenter> implements IOwnOrderDetailView,View.OnClickListener{

    private ImageView ivBack;
    private TextView mTitleTV;
    private TextView mFlowTV;
    private TextView mDateTV;
    private TextView mPriceTV;
    private TextView mNameTV;
    private TextView mPlateTV;
    private TextView mTimeTV;
    private TextView mBackTV;
    private LinearLayout mInvoiceLL;
    /**
     * Summary bean read from the intent in initView; it supplies the order number for the request
     * and the car type, plate and picture shown in initData.
     */
    private OrderListResponse.OrdersBean mOrderBean;
    /**
     * Full order from the server; it stays null until getOrderInfo succeeds, which is why
     * invoiceIntent checks it first.
     */
    private OrderResponse orderResponse;
    private TextView mStatusTV;
    private TextView mPromptTV;
    private ImageView mInvoiceIV;
    private TextView mInvoiceTV;
    private TextView mUsageTV;
    private ImageView mCarIV;
    private ImageView mOrderStatusIV;

    public OwnOrderDetailFlowView(Activity activity) {
        super(activity);
    }
    public OwnOrderDetailFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    /**
     * Presenter callback for the request sent in onStart. The spinner is hidden on both outcomes;
     * a zero code stores the response and fills the views, while any other code only toasts the
     * server message.
     */
    @Override
    public void getOrderInfo(BaseResponse<OrderResponse> data) {
        hideLoadingView();
        if (data.getCode() == 0) {
            orderResponse = data.getData();
            initData();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), data.getMsg(), 1);
        }
    }

    @Override
    protected IFlowPresenter createPresenter() {
        return new FlowPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The detail is requested on every start, keyed by the stored user identifier and the
        // intent bean's order number.
        showLoadingView();
        OrderRequest oRequest = new OrderRequest();
        oRequest.setOrderNo(mOrderBean.getOrderNo());
        getPresenter().getOrderInfo(TXSharedPreferencesUtils.getValue("user_identifier"), oRequest);
    }

    private void initView() {
        setContentView(R.layout.own_order_detail_activity);
        Activity activity = getActivity();
        mTitleTV = activity.findViewById(R.id.tv_title);
        mFlowTV = activity.findViewById(R.id.tv_all_flow);
        mDateTV = activity.findViewById(R.id.tv_date);
        mPriceTV = activity.findViewById(R.id.tv_price);
        mNameTV = activity.findViewById(R.id.tv_name);
        mPlateTV = activity.findViewById(R.id.tv_plate);
        mTimeTV = activity.findViewById(R.id.tv_time);
        mBackTV = activity.findViewById(R.id.tv_back);
        mInvoiceLL = activity.findViewById(R.id.ll_invoice);
        mStatusTV = activity.findViewById(R.id.tv_status);
        mPromptTV = activity.findViewById(R.id.tv_prompt);
        mInvoiceIV = activity.findViewById(R.id.iv_invoice_status);
        mInvoiceTV = activity.findViewById(R.id.tv_invoice);
        mUsageTV = activity.findViewById(R.id.tv_month_usage);
        mCarIV = activity.findViewById(R.id.iv_cat_pic);
        mOrderStatusIV = activity.findViewById(R.id.iv_order_status);
        ivBack = activity.findViewById(R.id.ivBack);
        ConstraintLayout toolBarLayout = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), toolBarLayout);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mInvoiceLL.setOnClickListener(this);
        mBackTV.setOnClickListener(this);



        Intent intent = getActivity().getIntent();
        mOrderBean = (OrderListResponse.OrdersBean) intent.getSerializableExtra("order_bean");
    }

    private void initData() {
        mTimeTV.setText(orderResponse.getCreateTime());
        //判断订单状态
        int orderState = Integer.parseInt(orderResponse.getOrderState());
        // The state arrives as a string and is parsed; a state other than 1 or 2 keeps the
        // layout's default status, invoice row and prompt.
        if (orderState == 2) {
            //已取消
            mStatusTV.setText(R.string.flow_own_flow_cancle);
            mStatusTV.setTextColor(ResourcesUtils.getColor(R.color.color71));
            mInvoiceLL.setVisibility(View.GONE);
            mPromptTV.setVisibility(View.GONE);
            mOrderStatusIV.setBackgroundResource(R.drawable.ic_order_cancle);
        } else if (orderState == 1) {
            //已完成
            mStatusTV.setText(R.string.flow_own_flow_complete);
            mStatusTV.setTextColor(ResourcesUtils.getColor(R.color.color75));
            mOrderStatusIV.setBackgroundResource(R.drawable.ic_order_complete);
            //判断开票状态
            int invoiceStatus = orderResponse.getInvoiceStatus();
            // With any other invoice status the layout's default icon and text stay; invoiceIntent
            // uses the same status to choose its target.
            if (invoiceStatus == 1) {
                //已开票
                mInvoiceIV.setBackgroundResource(R.drawable.ic_pay_select);
                mPromptTV.setText(R.string.flow_detail_invoice_prompt);
                mInvoiceTV.setText(R.string.flow_detail_invoice);
            }
        }
        OrderResponse.TrafficInfoBean trafficInfo = orderResponse.getTrafficInfo();
        double traffic = trafficInfo.getTraffic();
        String unit = trafficInfo.getUnit();
        int serviceLife = trafficInfo.getServiceLife();
        int serviceLifeUnit = Integer.parseInt(trafficInfo.getServiceLifeUnit());
        // num becomes the whole package volume in MB: per-period traffic converted to MB, then
        // multiplied by the term. Example: traffic 2, unit "G", serviceLife 3, serviceLifeUnit 1
        // gives 2*1024 = 2048, then 6144, shown as "6.0GB" with term "3个月". A unit other than "M"
        // or "G" leaves num at 0.
        double num = 0;
        if (unit.equals("M")) {
            num = traffic;
        } else if (unit.equals("G")) {
            num = traffic * 1024;
        }
        String packageUnit = "天";
        if (serviceLifeUnit == 1) {
            packageUnit = "个月";
            num = num * serviceLife;
        } else if (serviceLifeUnit == 2) {
            packageUnit = "年";
            // Yearly terms count twelve periods: 1 "G" for serviceLife 1 gives 12*1024 = 12288 MB,
            // shown as "12.0GB". Any other serviceLifeUnit keeps the day label and leaves num
            // unmultiplied.
            num = 12 * num * serviceLife;
        }
        // Usage shows per-period traffic in GB: 512 with unit "M" becomes "0.5GB", while any other
        // unit prints the value as is.
        if (unit.equals("M")) {
            mUsageTV.setText(traffic / 1024 + "GB");
        } else {
            mUsageTV.setText(traffic + "GB");
        }
        mTitleTV.setText(trafficInfo.getTrafficPackageName());
        mFlowTV.setText(num / 1024 + "GB");
        mDateTV.setText(serviceLife + packageUnit);
        mPriceTV.setText(orderResponse.getPriceTotal());
        mNameTV.setText(mOrderBean.getCarType());
        mPlateTV.setText(mOrderBean.getPlateNumber());
        ImageUtils.bindImageView(mCarIV, mOrderBean.getCarTypeImageUrl());
    }

    /**
     * Shared listener for the invoice row and the back text; the toolbar back icon has its own
     * listener that also finishes the activity.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_invoice) {
            invoiceIntent();
        } else if (viewId == R.id.tv_back) {
            getActivity().finish();
        }
    }
    private void invoiceIntent() {
        // A tap before the detail has loaded does nothing, since both targets need fields of the
        // fetched order.
        if (orderResponse == null) {
            return;
        }
        int invoiceStatus = orderResponse.getInvoiceStatus();
        if (invoiceStatus == 1) {
            // Invoiced orders pass the whole fetched response as "order_bean" to the viewer.
            Intent flowIntent = Router.fromPath("/flow/invoice");
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_bean", orderResponse);
            flowIntent.putExtras(bundle);
            ActivityUtils.startActivity(getActivity(), flowIntent);
        } else {
            //跳转to输入票据界面
            Intent flowIntent = Router.fromPath("/input/invoice");
            flowIntent.putExtra("from", 17);
            flowIntent.putExtra("din", orderResponse.getDin());
            flowIntent.putExtra("priceTotal", orderResponse.getPriceTotal());
            flowIntent.putExtra("orderNo", orderResponse.getOrderNo());
            ActivityUtils.startActivity(getActivity(), flowIntent);
        }
    }
}
