/*
 * Shows the outcome of a data-plan payment and the order behind it. initData reads the order
 * number and a success flag from the intent, applies the success or failure styling, shows the
 * loading view and asks the presenter for the order. The presenter replies through getOrderInfo,
 * which stores the OrderResponse and fills the fields in handleOrderResponse. After a success the
 * invoice row and button start hidden, and they appear only when the order reports invoice status
 * 1. The right-hand button opens the invoice screen with the stored order after a success, or
 * closes this screen after a failure.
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
import com.mc.android.maseraticonnect.personal.modle.flow.OrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FlowPresenter;
import com.mc.android.maseraticonnect.personal.view.IPayResultView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class PayResultFlowView extends PersonalCenterBaseLoadingFlowView<IFlowPresenter> implements IPayResultView, View.OnClickListener {
    private ImageView mStatusIV;
    private TextView mStatusTV;
    private TextView mTimeTV;
    private TextView mPriceTV;
    private TextView mTitleTV;
    private TextView mOrderTV;
    private TextView mBillTV;
    private LinearLayout mInvoiceLL;
    private TextView mValidityTV;
    private TextView mNumTV;
    private ImageView ivBack;
    /**
     * Taken from the "payStatus" extra and false when absent, so a missing extra shows the failure
     * layout.
     */
    private boolean isPayStatus;
    /**
     * Null until getOrderInfo succeeds, so a right-button tap before then passes null to the
     * invoice screen.
     */
    private OrderResponse mOrderResponse;

    public PayResultFlowView(Activity activity) {
        super(activity);
    }

    public PayResultFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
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

    private void initView() {
        setContentView(R.layout.pay_result_activity);
        Activity activity = getActivity();
        mStatusIV = activity.findViewById(R.id.iv_pay_status);
        mStatusTV = activity.findViewById(R.id.tv_pay_status);
        mTimeTV = activity.findViewById(R.id.tv_order_time);
        mPriceTV = activity.findViewById(R.id.tv_order_price);
        mTitleTV = activity.findViewById(R.id.tv_title);
        mOrderTV = activity.findViewById(R.id.tv_back_order);
        mBillTV = activity.findViewById(R.id.tv_see_invoice);
        mInvoiceLL = activity.findViewById(R.id.ll_invoice);
        mValidityTV = activity.findViewById(R.id.tv_validity);
        mNumTV = activity.findViewById(R.id.tv_order_num);
        ivBack = activity.findViewById(R.id.ivBack);
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);

        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mOrderTV.setOnClickListener(this);
        mBillTV.setOnClickListener(this);
        initData();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        isPayStatus = intent.getBooleanExtra("payStatus", false);
        // After a success the default layout is kept and the invoice parts are hidden until the
        // order says an invoice exists. After a failure the right button is relabelled for paying
        // again, and the icon and status switch to failure.
        if (isPayStatus) {
            mInvoiceLL.setVisibility(View.GONE);
            mBillTV.setVisibility(View.GONE);
        } else {
            mInvoiceLL.setVisibility(View.GONE);
            mBillTV.setText(R.string.pay_result_pay);
            mStatusIV.setBackgroundResource(R.drawable.ic_pay_fail);
            mStatusTV.setText(R.string.pay_result_status_fail);
            mStatusTV.setTextColor(ResourcesUtils.getColor(R.color.color72));
        }
        showLoadingView();
        OrderRequest request = new OrderRequest();
        request.setOrderNo(orderNo);
        // The loading view is hidden again in getOrderInfo, whatever the response code.
        getPresenter().getOrderInfo(TXSharedPreferencesUtils.getValue("user_identifier"), request);
    }

    @Override
    public void getOrderInfo(BaseResponse<OrderResponse> resp) {
        hideLoadingView();
        // Only code 0 fills the screen. Otherwise the server message is shown, and the fields keep
        // their layout values.
        if (resp.getCode() == 0) {
            mOrderResponse = resp.getData();
            handleOrderResponse();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), resp.getMsg(), 1);
        }
    }

    private void handleOrderResponse() {
        if (isPayStatus) {
            // Invoice parts are revealed only for a successful payment whose order has invoice
            // status 1.
            if (mOrderResponse.getInvoiceStatus() == 1){
                mInvoiceLL.setVisibility(View.VISIBLE);
                mBillTV.setVisibility(View.VISIBLE);
            }
        }
        mTimeTV.setText(mOrderResponse.getCreateTime());
        mPriceTV.setText(mOrderResponse.getPriceTotal());
        String timeUnit = "天";
        // Code 1 means months and code 2 means years; any other number is labelled as days. A
        // non-numeric code makes parseInt throw.
        int time = Integer.parseInt(mOrderResponse.getTrafficInfo().getServiceLifeUnit());
        if (time == 1){
            timeUnit = "个月";
        } else if (time == 2){
            timeUnit = "年";
        }
        mTitleTV.setText(mOrderResponse.getTrafficInfo().getTrafficPackageName());
        mValidityTV.setText(mOrderResponse.getTrafficInfo().getServiceLife() + timeUnit);
        mNumTV.setText(mOrderResponse.getCount() + "");
    }

    private void flowIntent() {
        Intent intent = Router.fromPath("/flow/main");
        // Opens the main flow screen with the isFresh flag set to true.
        intent.putExtra("isFresh", true);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    private void handleRightButtonClick() {
        if (isPayStatus) {
            // On success this button shows the invoice for the stored order.
            Intent intent = Router.fromPath("/flow/invoice");
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_bean", mOrderResponse);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(getActivity(), intent);
        } else {
            // On failure this button reads as a pay-again action and just closes this screen,
            // returning to whatever screen opened it.
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back_order) {
            flowIntent();
        } else if (id == R.id.tv_see_invoice) {
            handleRightButtonClick();
        }
    }
}
