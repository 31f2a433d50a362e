/*
 * Shows the invoice details of one order read from the launching intent and lets the user leave
 * the screen. onCreate calls initView, which inflates the layout, finds the views, makes both the
 * back icon and the back text finish the activity and then calls initData. initData picks an
 * individual or enterprise display from the order's invoice title type and fills the title, price
 * and email.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.util.StatusBarUtils;

public class FlowInvoiceFlowView extends PersonalCenterBaseLoadingFlowView {
    private TextView mBillTypeTV;
    private TextView mBillHeadTV;
    private TextView mBillNumTV;
    private TextView mContentTV;
    private TextView mPriceTV;
    private TextView mEmailTV;
    private TextView mBackTV;
    private OrderResponse mOrderBean;
    private LinearLayout mNumLL;
    private ImageView ivBack;

    public FlowInvoiceFlowView(Activity activity) {
        super(activity);
    }

    public FlowInvoiceFlowView(Activity activity, IContentViewContainer container) {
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
     * The layout must be set before the lookups below, and initData runs last because it writes
     * into the views found here.
     */
    private void initView() {
        setContentView(R.layout.flow_invoice_activity);
        Activity activity = getActivity();
        mBillTypeTV = (TextView) activity.findViewById(R.id.tv_bill_type);
        mBillHeadTV = (TextView) activity.findViewById(R.id.tv_bill_head);
        mBillNumTV = (TextView) activity.findViewById(R.id.tv_num);
        mContentTV = (TextView) activity.findViewById(R.id.tv_content);
        mPriceTV = (TextView) activity.findViewById(R.id.tv_price);
        mEmailTV = (TextView) activity.findViewById(R.id.tv_email);
        mBackTV = (TextView) activity.findViewById(R.id.tv_back);
        mNumLL = (LinearLayout) activity.findViewById(R.id.ll_num);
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
        mBackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        initData();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // Precondition: the launching intent carries an OrderResponse under "order_bean"; its
        // fields are read right away.
        mOrderBean = (OrderResponse) intent.getSerializableExtra("order_bean");
        // An empty or null type string keeps the default 0; otherwise it is parsed with
        // Integer.parseInt, which throws NumberFormatException for non-numeric text.
        int invoiceTitleType = 0;//发票类型,0=个人,1=企业 默认个人
        if (!TextUtils.isEmpty(mOrderBean.getInvoiceTitleType())) {
            invoiceTitleType = Integer.parseInt(mOrderBean.getInvoiceTitleType());
        }
        // Only 0 counts as individual and hides the number row; any other parsed value, not just
        // 1, shows the enterprise label and the number from getComputerNum.
        if (invoiceTitleType == 0) {
            mNumLL.setVisibility(View.GONE);
            mBillTypeTV.setText(R.string.flow_invoice_detail_individual);
        } else {
            mBillTypeTV.setText(R.string.flow_invoice_detail_enterprise);
            mBillNumTV.setText(mOrderBean.getComputerNum());
        }
        mBillHeadTV.setText(mOrderBean.getInvoiceTitle());
        // The price total is turned into text by string concatenation and given a currency suffix.
        mPriceTV.setText(mOrderBean.getPriceTotal() + "元");
        mEmailTV.setText(mOrderBean.getEmail());
    }


}
