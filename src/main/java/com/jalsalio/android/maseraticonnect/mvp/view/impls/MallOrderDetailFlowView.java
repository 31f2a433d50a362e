/*
 * Shows the detail screen of one mall order. On create it binds the layout's views, reads the
 * order number and the source-page tag from the launching intent, and asks the presenter for the
 * order detail while a loading view is shown. The presenter answers through getOrderDetail, which
 * stores the response bean and picks the flow or service layout by source tag before filling the
 * price, time, status, vehicle and invoice rows. The invoice icon and the invoice row both read
 * the order's invoice state, but the icon only toggles mIsInvoice while the row opens another
 * screen. When no order number is passed, generated test data fills the screen for the order-flow
 * and order-service tags.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallToInvoiceFromEnum;
import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallOrderDetailView;
import com.jalsalio.android.maseraticonnect.ui.activity.MallInvoiceDetailActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallInvoiceInputActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.PayInnerBrowserActivity;
import com.jalsalio.android.maseraticonnect.utils.TestDataUtil;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class MallOrderDetailFlowView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallOrderDetailView {
    private TextView mTvTitle;
    private TextView mTvValidityDateService;
    private TextView mTvValidityDateFlow;
    private TextView mTvPrice;
    private TextView mTvName;
    private TextView mTvPlate;
    private TextView mTvVin;

    private TextView mTvCreateOrderTime;
    private TextView mTvBackToMyOrder;
    private TextView mTvStatus;
    private TextView mTvInvoice;
    private TextView mTvInvoiceHint;
    private ImageView mIvInvoice;

    private TextView mTvAllFlow;
    private TextView mTvMonthLimit;
    private TextView mTvServiceItem;
    private TextView mTvOrderNo;

    private ImageView mIvOrderStatus;

    private View mViewTopLine;
    private LinearLayout mLlTopFlow;
    private LinearLayout mLlTopService;
    private LinearLayout mLlOrderStatus;
    private LinearLayout mLlInvoice;
    private LinearLayout mLlTopFlowMonthLimit;
    private LinearLayout mLlTopOrderTime;
    private LinearLayout mLlOrderNo;

    private ImageView mIvCar;
    private ImageView mIvBack;
    private String orderNum;
    /**
     * Source-page tag read from the "BEAN_MALL_FROM" extra, defaulting to FROM_UNKNOWN;
     * initAllDataView compares it against MallToPayFromEnum tags to choose which layout to fill.
     */
    private int mFromPageTag;
    private boolean mIsInvoiceComplete;
    /**
     * Selection state of the invoice icon; initCommonData sets it from the order's state and
     * invoiceSelect flips it on each tap.
     */
    private boolean mIsInvoice;

    /**
     * Null until either test data is generated or a successful response arrives; every init*Data
     * method dereferences it, so it must be set before they run.
     */
    private MallOrderDetailResponseBean mOrderBean;

    private String mPayUrl;
    private String mEmail;
    private String mComputerNum;
    private String mInvoiceTitle;
    private Character mInvoiceTitleType;

    public MallOrderDetailFlowView(Activity activity) {
        super(activity);
    }

    public MallOrderDetailFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    /**
     * Reloads with the orderNum stored by initData, so it must only run after onCreate; the
     * response comes back through getOrderDetail, which hides the loading view again.
     */
    public void refreshDataByEventBus() {
        showLoadingView();
        getPresenter().getOrderDetail(orderNum);
    }

    private void initView() {
        setContentView(R.layout.activity_mall_detail_order);
        Activity context = getActivity();
        mTvTitle = (TextView) context.findViewById(R.id.tv_title);
        mTvValidityDateService = (TextView) context.findViewById(R.id.tv_validityDateService);
        mTvValidityDateFlow = (TextView) context.findViewById(R.id.tv_validityDateFlow);
        mTvPrice = (TextView) context.findViewById(R.id.tv_price);
        mTvName = (TextView) context.findViewById(R.id.tv_name);
        mTvPlate = (TextView) context.findViewById(R.id.tv_plate);
        mTvVin = (TextView) context.findViewById(R.id.tv_vin);
        mTvCreateOrderTime = (TextView) context.findViewById(R.id.tv_createOrderTime);
        mTvBackToMyOrder = (TextView) context.findViewById(R.id.tv_backToMyOrder);
        mTvStatus = (TextView) context.findViewById(R.id.tv_status);
        mTvInvoice = (TextView) context.findViewById(R.id.tv_invoice);
        mTvInvoiceHint = (TextView) context.findViewById(R.id.tv_invoiceHint);
        mIvInvoice = (ImageView) context.findViewById(R.id.iv_invoice);
        mTvAllFlow = (TextView) context.findViewById(R.id.tv_allFlow);
        mTvMonthLimit = (TextView) context.findViewById(R.id.tv_monthLimit);
        mTvServiceItem = (TextView) context.findViewById(R.id.tv_serviceItem);
        mTvOrderNo = (TextView) context.findViewById(R.id.tv_orderNo);
        mLlTopFlow = (LinearLayout) context.findViewById(R.id.ll_topFlow);
        mLlTopService = (LinearLayout) context.findViewById(R.id.ll_topService);
        mLlInvoice = (LinearLayout) context.findViewById(R.id.ll_invoice);
        mLlOrderStatus = (LinearLayout) context.findViewById(R.id.ll_orderStatus);
        mLlTopFlowMonthLimit = (LinearLayout) context.findViewById(R.id.ll_topFlowMonthLimit);
        mLlTopOrderTime = (LinearLayout) context.findViewById(R.id.ll_topOrderTime);
        mLlOrderNo = (LinearLayout) context.findViewById(R.id.ll_orderNo);
        mViewTopLine = context.findViewById(R.id.view_topLine);

        mIvCar = (ImageView) context.findViewById(R.id.iv_car);
        mIvBack = (ImageView) context.findViewById(R.id.iv_back);
        mIvOrderStatus = (ImageView) context.findViewById(R.id.iv_orderStatus);

        ConstraintLayout toolBar = (ConstraintLayout) context.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), toolBar);
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // An intent without the extra gets FROM_UNKNOWN, which initAllDataView renders nothing
        // for.
        mFromPageTag = intent.getIntExtra("BEAN_MALL_FROM", MallToPayFromEnum.FROM_UNKNOWN.tag);
        orderNum = intent.getStringExtra("BEAN_MALL_ORDER_NUM");

        // A null or empty order number sends no request; the screen is filled from test data
        // instead, and only for the two order tags.
        if (TextUtils.isEmpty(orderNum)) {
            initAllDataView(true);
            return;
        }
        // The loading view stays up until the presenter calls getOrderDetail, which hides it on
        // success and on error alike.
        showLoadingView();
        getPresenter().getOrderDetail(orderNum);
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Tapping the icon only toggles the local selection and its drawable; it starts no screen
        // and sends no request.
        mIvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceSelect();
            }
        });

        // Tapping the row opens an invoice screen chosen by invoiceIntent.
        mLlInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceIntent();
            }
        });

        mTvBackToMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void initAllDataView(boolean isTestDate) {
        // Unknown and buy tags fall into this empty branch, so no view is filled and the layout
        // keeps its defaults even after a successful response.
        if (mFromPageTag == MallToPayFromEnum.FROM_UNKNOWN.tag || mFromPageTag == MallToPayFromEnum.FROM_BUY_FLOW.tag || mFromPageTag == MallToPayFromEnum.FROM_BUY_SERVICE.tag) {

        } else if (mFromPageTag == MallToPayFromEnum.FROM_ORDER_FLOW.tag) {
            // With isTestDate true the bean is replaced by generated data; with false the bean
            // already stored from the response is kept.
            if (isTestDate) mOrderBean = TestDataUtil.createOrderDetailBean(true, false, false);
            initFlowData();
        } else if (mFromPageTag == MallToPayFromEnum.FROM_ORDER_SERVICE.tag) {
            if (isTestDate) mOrderBean = TestDataUtil.createOrderDetailBean(false, false, false);
            initServiceData();
        }
    }

    private void initFlowData() {
        // Flow orders show the flow block and hide the service block; initServiceData does the
        // reverse, and both finish with the shared rows.
        mLlOrderStatus.setVisibility(View.VISIBLE);
        mLlTopFlow.setVisibility(View.VISIBLE);
        mLlTopService.setVisibility(View.GONE);
        mTvAllFlow.setText(mOrderBean.getOrderInfo().getFlowValueWithUnitStr());
        mTvValidityDateFlow.setText(mOrderBean.getOrderInfo().getValidityDateWithUnitStr());
        mTvMonthLimit.setText(mOrderBean.getOrderInfo().getMonthyLimitWithUnitStr());
        initCommonData();
    }

    private void initServiceData() {
        mLlOrderStatus.setVisibility(View.VISIBLE);
        mLlTopFlow.setVisibility(View.GONE);
        mLlTopService.setVisibility(View.VISIBLE);
        mTvValidityDateService.setText(mOrderBean.getOrderInfo().getValidityDateWithUnitStr());
        mTvServiceItem.setText(mOrderBean.getOrderInfo().getServiceNameStr());
        initCommonData();
    }

    private void initCommonData() {
        mTvPrice.setText(mOrderBean.getOrderInfo().getPriceYuanStr());
        // The created time arrives as a string and is parsed with Long.parseLong, which throws
        // NumberFormatException if it is null or not a decimal long.
        mTvCreateOrderTime.setText(DateTimeUtils.getDateTime(Long.parseLong(mOrderBean.getOrderInfo().getCreatedTime())));
        mTvTitle.setText(mOrderBean.getOrderInfo().getGoodsNameStr());
        mTvStatus.setText(mOrderBean.getOrderInfo().getOrderStatusNameResId());
        // Color.parseColor throws IllegalArgumentException if the status color string is not a
        // color format it can parse.
        mTvStatus.setTextColor(Color.parseColor(mOrderBean.getOrderInfo().getOrderStatusColor()));
        mIvOrderStatus.setBackgroundResource(mOrderBean.getOrderInfo().getOrderStatusDrawableId());
        mTvOrderNo.setText(mOrderBean.getOrderInfo().getOrderNum());
        mTvName.setText(mOrderBean.getVehicleInfo().getVehicleNickName());
        mTvPlate.setText(mOrderBean.getVehicleInfo().getLicensePlateNum());
        mTvVin.setText(mOrderBean.getVehicleInfo().getVin());
        // The drawable passed as the third argument is handed to bindImageView together with the
        // vehicle image URL.
        ImageUtils.bindImageView(mIvCar, mOrderBean.getVehicleInfo().getVehicleImageUrl(), ResourcesUtils.getDrawable(R.drawable.ic_car_list_auth));
        // A cancelled order hides the invoice row and hint and clears the selection, whatever its
        // invoice info says.
        if (mOrderBean.getOrderInfo().isOrderCancel()) {
            mIsInvoice = false;
            mLlInvoice.setVisibility(View.GONE);
            mTvInvoiceHint.setVisibility(View.GONE);
        } else {
            mLlInvoice.setVisibility(View.VISIBLE);
            // All three checks must pass for the selected state; for example a completed order
            // whose invoice info is null gets the unselected icon, the "invoice need" text and the
            // general prompt hint.
            if (mOrderBean.getOrderInfo().isOrderCompleted() && mOrderBean.getInvoiceInfo() != null && mOrderBean.getInvoiceInfo().isHasInvoice()) {
                mIsInvoice = true;
                mIvInvoice.setBackgroundResource(R.drawable.ic_pay_select);
                mTvInvoice.setText(getActivity().getResources().getString(R.string.mall_order_detail_invoice));
                mTvInvoiceHint.setVisibility(View.VISIBLE);
                mTvInvoiceHint.setText(R.string.mall_order_detail_invoice_prompt);
            } else {
                mIsInvoice = false;
                mIvInvoice.setBackgroundResource(R.drawable.ic_pay_unselect);
                mTvInvoice.setText(getActivity().getResources().getString(R.string.mall_order_detail_invoice_need));
                mTvInvoiceHint.setVisibility(View.VISIBLE);
                mTvInvoiceHint.setText(R.string.mall_order_detail_prompt);
            }
        }

        // Runs after the invoice branch and overrides it: a gift product hides the month-limit row
        // and the invoice row and hint, while mIsInvoice keeps the value set above.
        if (mOrderBean.getOrderInfo().isGiveProduct()) {
            mLlTopFlowMonthLimit.setVisibility(View.GONE);
            mLlInvoice.setVisibility(View.GONE);
            mTvInvoiceHint.setVisibility(View.GONE);
        }
    }

    private void invoiceIntent() {
        // Uses the same hasInvoice test as the display: an order with an invoice opens the detail
        // screen, otherwise the input screen. Both get the order bean and the FROM_ORDER tag under
        // "COMMON_PARAMS".
        if (mOrderBean.getInvoiceInfo() != null && mOrderBean.getInvoiceInfo().isHasInvoice()) {
            ActivityUtils.startActivityForResult(getActivity(), new Intent(getActivity(), MallInvoiceDetailActivity.class).putExtra("BEAN_MALL_ORDER", mOrderBean)
                    .putExtra("COMMON_PARAMS", MallToInvoiceFromEnum.FROM_ORDER.tag));
        } else {
            ActivityUtils.startActivityForResult(getActivity(), new Intent(getActivity(), MallInvoiceInputActivity.class).putExtra("BEAN_MALL_ORDER", mOrderBean)
                    .putExtra("COMMON_PARAMS", MallToInvoiceFromEnum.FROM_ORDER.tag));
        }
    }

    /**
     * Only the icon and flag change; the invoice text and hint set by initCommonData stay as they
     * were.
     */
    private void invoiceSelect() {
        if (!mIsInvoice) {
            mIsInvoice = true;
            mIvInvoice.setBackgroundResource(R.drawable.ic_pay_select);
        } else {
            mIsInvoice = false;
            mIvInvoice.setBackgroundResource(R.drawable.ic_pay_unselect);
        }
    }

    private void payBrowserIntent(String common_params) {
        ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), PayInnerBrowserActivity.class)
                .putExtra("COMMON_PARAMS", common_params).putExtra("BEAN_MALL_ORDER", mOrderBean));
    }

    @Override
    public void getOrderDetail(BaseResponse<MallOrderDetailResponseBean> result) {
        // Hidden before the result is checked, so a failed request also clears the loading view.
        hideLoadingView();
        // Code 0 is treated as success; the data is stored and rendered with isTestDate false so
        // it is not replaced. Any other code shows the response message in a dialog and leaves the
        // screen as it was.
        if (result.getCode() == 0) {
            mOrderBean = result.getData();
            initAllDataView(false);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), result.getMsg(), 1);
        }
    }
}
