/*
 * Shows one mall order, either a data-flow package or a service, on a payment screen. The user can
 * attach invoice details and pick a pay way, and the screen then sends a pay request through the
 * presenter. onCreate binds the views and reads the launching intent. It then either asks the
 * presenter for the order by number, with the answer arriving in getOrderDetail, or fills the
 * screen from locally built test data. initAllDataView picks the flow or service layout from the
 * caller tag. Invoice state is kept in fields filled from the loaded order or from the invoice
 * form's result, and getOrderRequest reads them to pick one of three request builders. payOrder
 * sends flow orders to an in-app browser with the returned pay URL and other orders to the result
 * screen, closing this page in both cases.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.adapter.MallPayWayAdapter;
import com.jalsalio.android.maseraticonnect.enums.MallToInvoiceFromEnum;
import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.model.common.MallPayWayTypeBean;
import com.jalsalio.android.maseraticonnect.model.request.OrderPayRequestBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.PayOrderResponseBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallPayOrderView;
import com.jalsalio.android.maseraticonnect.ui.activity.MallInvoiceInputActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.PayInnerBrowserActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.PayResultActivity;
import com.jalsalio.android.maseraticonnect.utils.AwThirdAppJudgeUtil;
import com.jalsalio.android.maseraticonnect.utils.MallDataUtil;
import com.jalsalio.android.maseraticonnect.utils.MallRequestUtil;
import com.jalsalio.android.maseraticonnect.utils.TestDataUtil;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The view half of the MVP pair: MallPresenter answers the two requests sent from here through the
 * getOrderDetail and payOrder callbacks of IMallPayOrderView.
 */
public class MallOrderDetailPayView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallPayOrderView {


    private LinearLayout mLlTopFlow;
    private TextView mTvTitle;
    private TextView mTvValidityDateService;

    private LinearLayout mLlTopService;
    private TextView mTvValidityDateFlow;
    private TextView mTvServiceItem;
    private TextView mTvAllFlow;
    private TextView mTvMonthLimit;
    private TextView mTvPrice;

    //车辆基本信息
    private TextView mTvName;
    private TextView mTvPlate;
    private TextView mTvVin;

    //付款时间
    private TextView mTvPayDate;

    /*订单价格*/
    private TextView mTvOrderPrice;

    //支付按钮
    private TextView mTvPay;

    //订单状态
    private LinearLayout mLlOrderStatus;
    private TextView mTvStatus;

    //订单编号
    private LinearLayout mLlOrderNo;
    private TextView mTvOrderNo;

    //订单数量
    private TextView mTvOrderNum;

    //发票复选框
    private ImageView mIvInvoice;
    //发票详情
    private LinearLayout mLlInvoice;

    //车辆图片
    private ImageView mIvCar;

    //支付方式列表
    private RecyclerView mRcvDataPay;


    private List<MallPayWayTypeBean> mPayWayTypeBeanList = new ArrayList<>();

    /**
     * Null until the order detail arrives or test data is built; opening the invoice form, paying
     * and setting the goods type on a pay-way tap all return early while it is null.
     */
    private MallOrderDetailResponseBean mOrderBean;

    /**
     * Built in initPayData, which has to run before initListener because listener registration
     * calls a method on this field.
     */
    private MallPayWayAdapter mPayWayAdapter;

    //填写完发票的标志
    private boolean mIsInvoiceComplete;
    //选中发票的标志
    private boolean mIsInvoice;

    /**
     * The value "2" makes getOrderRequest use the unit invoice builder, which also sends
     * mComputerNum; any other value uses the personal builder.
     */
    private String mInvoiceTitleType;

    private String mInvoiceTitle;
    private String mInvoiceContent;
    private String mComputerNum;
    private String mEmail;
    //支付的URL
    private String mPayUrl;
    /**
     * Caller tag read from the "BEAN_MALL_FROM" extra; the FROM_UNKNOWN default makes
     * initAllDataView return without filling the screen.
     */
    private int mFromPageTag;

    /**
     * Goods type passed to every request builder. Only a tap on a pay-way row changes it, to "4"
     * for a flow order or "1" otherwise, so without a tap the request carries "1".
     */
    private String mCurGoodsType = "1";

    private ImageView mIvBack;

    public MallOrderDetailPayView(Activity activity) {
        super(activity);
    }

    public MallOrderDetailPayView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        // The order matters: initView must bind mRcvDataPay before initData builds the adapter on
        // it, and initData must create the adapter before initListener registers its click
        // handler.
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The layout is set first so that the findViewById calls below resolve against it.
        setContentView(R.layout.activity_mall_detail_pay_order);
        Activity activity = getActivity();
        mTvTitle = activity.findViewById(R.id.tv_title);
        mTvValidityDateService = activity.findViewById(R.id.tv_validityDateService);
        mTvValidityDateFlow = activity.findViewById(R.id.tv_validityDateFlow);
        mTvPrice = activity.findViewById(R.id.tv_price);
        mTvName = activity.findViewById(R.id.tv_name);
        mTvPlate = activity.findViewById(R.id.tv_plate);
        mTvVin = activity.findViewById(R.id.tv_vin);
        mTvPayDate = activity.findViewById(R.id.tv_payDate);
        mTvOrderPrice = activity.findViewById(R.id.tv_orderPrice);
        mTvPay = activity.findViewById(R.id.tv_pay);
        mTvStatus = activity.findViewById(R.id.tv_status);
        mTvOrderNum = activity.findViewById(R.id.tv_orderNum);
        mIvInvoice = activity.findViewById(R.id.iv_invoice);
        mTvAllFlow = activity.findViewById(R.id.tv_allFlow);
        mTvMonthLimit = activity.findViewById(R.id.tv_monthLimit);
        mTvServiceItem = activity.findViewById(R.id.tv_serviceItem);
        mTvOrderNo = activity.findViewById(R.id.tv_orderNo);
        mRcvDataPay = activity.findViewById(R.id.rcv_dataPay);
        mLlTopFlow = activity.findViewById(R.id.ll_topFlow);
        mLlTopService = activity.findViewById(R.id.ll_topService);
        mLlInvoice = activity.findViewById(R.id.ll_invoice);
        mLlOrderStatus = activity.findViewById(R.id.ll_orderStatus);
        mLlOrderNo = activity.findViewById(R.id.ll_orderNo);
        mIvCar = activity.findViewById(R.id.iv_car);
        mIvBack = activity.findViewById(R.id.iv_back);
        ConstraintLayout mClToolBar = activity.findViewById(R.id.clToolBar);
        // Light status-bar text over a transparent bar; the toolbar gets top padding from
        // StatusBarUtils so its content is not drawn under the bar.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), mClToolBar);
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // An intent without this extra falls back to the FROM_UNKNOWN tag.
        mFromPageTag = intent.getIntExtra("BEAN_MALL_FROM", MallToPayFromEnum.FROM_UNKNOWN.tag);
        String mOrderNum = intent.getStringExtra("BEAN_MALL_ORDER_NUM");
        // With an order number the screen is filled later, in getOrderDetail, from the server
        // bean. Without one it is filled at once from test beans chosen by the caller tag.
        if (!TextUtils.isEmpty(mOrderNum)) {
            showLoadingView();
            getPresenter().getOrderDetail(mOrderNum);
            // The adapter is still built on this path, before the return, because initListener
            // runs next and needs it.
            initPayData();
            return;
        }
        // initListener needs the adapter on this path too
        initPayData();
        initAllDataView(true);
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mIvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceSelect();
            }
        });

        mLlInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceIntent();
            }
        });

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInvoiceInfoCommit();
            }
        });

        // A list with a single entry ignores taps. Otherwise every entry is unchecked, the tapped
        // row is checked and the list redrawn, and then the goods type is set from the order kind.
        mPayWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPayWayTypeBeanList.size() == 1) {
                    return;
                }
                for (MallPayWayTypeBean bean : mPayWayTypeBeanList) {
                    bean.setChecked(false);
                }
                MallPayWayTypeBean dataBean = (MallPayWayTypeBean) adapter.getData().get(position);
                dataBean.setChecked(true);
                mPayWayAdapter.notifyDataSetChanged();
                // Before the order loads, a tap moves the check mark but leaves mCurGoodsType
                // unchanged.
                if (mOrderBean == null) {
                    return;
                }
                // A flow order sets both the tapped bean's type and mCurGoodsType to "4"; a
                // service order sets both to "1".
                if (mOrderBean.getOrderInfo().isFlowOrder()) {
                    dataBean.setType("4");
                    mCurGoodsType = "4";
                } else {
                    dataBean.setType("1");
                    mCurGoodsType = "1";
                }
            }
        });
    }

    /**
     * 初始化支付方式数据
     */
    private void initPayData() {
        mRcvDataPay.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPayWayAdapter = new MallPayWayAdapter();
        mRcvDataPay.setAdapter(mPayWayAdapter);
        mRcvDataPay.setHasFixedSize(true);
        mRcvDataPay.setNestedScrollingEnabled(false);
        // The pay-way rows come from MallDataUtil, not from the order, so they are the same for
        // every order.
        mPayWayAdapter.addAllData(MallDataUtil.getMallPayWayTypeBeanList());
    }

    /**
     * 初始化页面所有数据
     *
     * @param isTest 是否做测试数据，isTest=true 不请求接口，直接创建本地测试数据
     */
    private void initAllDataView(boolean isTest) {
        // An unknown caller leaves every field at its layout default and mOrderBean untouched.
        if (mFromPageTag == MallToPayFromEnum.FROM_UNKNOWN.tag) {
            return;
        }
        // Buy tags hide the status, pay date and order number (false); the order-list and
        // pay-result tags show them (true). For example, FROM_ORDER_FLOW leads to
        // initFlowData(true).
        if (mFromPageTag == MallToPayFromEnum.FROM_BUY_FLOW.tag) {
            if (isTest) {
                mOrderBean = TestDataUtil.createOrderDetailBean(true, true, true);
            }
            initFlowData(false);
            return;
        }
        if (mFromPageTag == MallToPayFromEnum.FROM_BUY_SERVICE.tag) {
            if (isTest) {
                mOrderBean = TestDataUtil.createOrderDetailBean(false, true, true);
            }
            initServiceData(false);
            return;
        }
        if (mFromPageTag == MallToPayFromEnum.FROM_ORDER_FLOW.tag) {
            if (isTest) {
                mOrderBean = TestDataUtil.createOrderDetailBean(true, false, true);
            }
            initFlowData(true);
            return;
        }
        if (mFromPageTag == MallToPayFromEnum.FROM_PAY_RESULT_FLOW.tag) {
            if (isTest) {
                mOrderBean = TestDataUtil.createOrderDetailBean(true, false, true);
            }
            initFlowData(true);
            return;
        }
        if (mFromPageTag == MallToPayFromEnum.FROM_ORDER_SERVICE.tag) {
            if (isTest) {
                mOrderBean = TestDataUtil.createOrderDetailBean(false, false, true);
            }
            initServiceData(true);
            return;
        }
        if (mFromPageTag == MallToPayFromEnum.FROM_PAY_RESULT_SERVICE.tag) {
            if (isTest) {
                mOrderBean = TestDataUtil.createOrderDetailBean(false, false, true);
            }
            initServiceData(true);
        }
    }

    /**
     * 初始化页面所有数据,流量购买支付
     */
    private void initFlowData(boolean isOrderStatus) {
        // Only the flow summary panel is shown; initCommonData still fills both panels.
        mLlTopFlow.setVisibility(View.VISIBLE);
        mLlTopService.setVisibility(View.GONE);
        if (isOrderStatus) {
            mLlOrderStatus.setVisibility(View.VISIBLE);
            mTvPayDate.setVisibility(View.VISIBLE);
            // Flow orders show the status through a string resource id, while the service path
            // uses a ready-made string. Color.parseColor throws IllegalArgumentException if the
            // colour string cannot be parsed.
            mTvStatus.setText(mOrderBean.getOrderInfo().getOrderStatusNameResId());
            mTvStatus.setTextColor(Color.parseColor(mOrderBean.getOrderInfo().getOrderStatusColor()));
            //编号
            mLlOrderNo.setVisibility(View.VISIBLE);
            mTvOrderNo.setText(mOrderBean.getOrderInfo().getOrderNum());
            //待支付
            if (!DataUtil.isEmpty(mOrderBean.getOrderInfo().getCreatedTime())) {
                long order3DayAfter = MallDataUtil.get3DaysAfterDateLong(mOrderBean.getOrderInfo().getCreatedTime());
                mTvPayDate.setText(String.format(getActivity().getString(R.string.mall_wait_pay_hint), DateTimeUtils.getDateTime(order3DayAfter, "yyyy-MM-dd HH:mm:ss")));
            }

        } else {
            mLlOrderStatus.setVisibility(View.GONE);
            mTvPayDate.setVisibility(View.GONE);
            mLlOrderNo.setVisibility(View.GONE);
        }
        initCommonData();
    }

    /**
     * 初始化页面所有数据,服务购买支付
     */
    private void initServiceData(boolean isOrderStatus) {
        // The service counterpart of initFlowData; only the panel swap and the status text source
        // differ.
        mLlTopFlow.setVisibility(View.GONE);
        mLlTopService.setVisibility(View.VISIBLE);
        if (isOrderStatus) {
            mLlOrderStatus.setVisibility(View.VISIBLE);
            mTvPayDate.setVisibility(View.VISIBLE);
            mTvStatus.setText(mOrderBean.getOrderInfo().getOrderStatusStr());
            mTvStatus.setTextColor(Color.parseColor(mOrderBean.getOrderInfo().getOrderStatusColor()));
            //编号
            mLlOrderNo.setVisibility(View.VISIBLE);
            mTvOrderNo.setText(mOrderBean.getOrderInfo().getOrderNum());
            //待支付
            if (!DataUtil.isEmpty(mOrderBean.getOrderInfo().getCreatedTime())) {
                long order3DayAfter = MallDataUtil.get3DaysAfterDateLong(mOrderBean.getOrderInfo().getCreatedTime());
                mTvPayDate.setText(String.format(getActivity().getString(R.string.mall_wait_pay_hint), DateTimeUtils.getDateTime(order3DayAfter, "yyyy-MM-dd HH:mm:ss")));
            }
        } else {
            mLlOrderStatus.setVisibility(View.GONE);
            mTvPayDate.setVisibility(View.GONE);
            mLlOrderNo.setVisibility(View.GONE);
        }
        initCommonData();
    }

    /**
     * Fills the fields of both summary panels whatever panel is visible; the price goes to the
     * summary and the order total alike.
     */
    private void initCommonData() {
        mTvPrice.setText(mOrderBean.getOrderInfo().getPriceYuanStr());
        mTvOrderPrice.setText(mOrderBean.getOrderInfo().getPriceYuanStr());
        mTvTitle.setText(mOrderBean.getOrderInfo().getGoodsNameStr());
        mTvValidityDateService.setText(mOrderBean.getOrderInfo().getValidityDateWithUnitStr());

        mTvServiceItem.setText(mOrderBean.getOrderInfo().getServiceNameStr());
        mTvAllFlow.setText(mOrderBean.getOrderInfo().getFlowValueWithUnitStr());
        mTvValidityDateFlow.setText(mOrderBean.getOrderInfo().getValidityDateWithUnitStr());
        mTvMonthLimit.setText(mOrderBean.getOrderInfo().getMonthyLimitWithUnitStr());

        mTvName.setText(mOrderBean.getVehicleInfo().getVehicleNickName());
        mTvPlate.setText(mOrderBean.getVehicleInfo().getLicensePlateNum());
        mTvVin.setText(mOrderBean.getVehicleInfo().getVin());
        ImageUtils.bindImageView(mIvCar, mOrderBean.getVehicleInfo().getVehicleImageUrl(), ResourcesUtils.getDrawable(R.drawable.ic_car_list_auth));
        // An order that already carries an invoice sets both flags and copies all five invoice
        // fields, so the user can pay without opening the form. Otherwise both flags are cleared,
        // and fields from earlier are left as they were.
        if (mOrderBean.getInvoiceInfo() != null&& mOrderBean.getInvoiceInfo().isHasInvoice()) {
            mIsInvoice = true;
            mIsInvoiceComplete = true;
            mIvInvoice.setBackgroundResource(R.drawable.ic_pay_select);
            mInvoiceTitleType = mOrderBean.getInvoiceInfo().getLookUpType();
            mInvoiceTitle = mOrderBean.getInvoiceInfo().getLookUp();
            mInvoiceContent = mOrderBean.getInvoiceInfo().getContent();
            mComputerNum = mOrderBean.getInvoiceInfo().getEin();
            mEmail = mOrderBean.getInvoiceInfo().getEmail();
        } else {
            mIsInvoice = false;
            mIsInvoiceComplete = false;
            mIvInvoice.setBackgroundResource(R.drawable.ic_pay_unselect);
        }
    }

    /**
     * @param requestCode code
     * @param resultCode  返回码
     * @param intent      返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 1001 counts and requestCode is not checked, so any returning activity
        // that uses that code marks the invoice selected and complete.
        if (resultCode == 1001) {
            mIsInvoiceComplete = true;
            mIsInvoice = true;
            mIvInvoice.setBackgroundResource(R.drawable.ic_pay_select);
            // With a null intent the flags are still set, but the invoice fields keep their
            // earlier values.
            if (intent != null) {
                mInvoiceTitleType = intent.getStringExtra("INVOICE_TYPE");
                mInvoiceTitle = intent.getStringExtra("INVOICE_TITLE");
                mInvoiceContent = intent.getStringExtra("INVOICE_CONTENT");
                mComputerNum = intent.getStringExtra("INVOICE_NUM");
                mEmail = intent.getStringExtra("INVOICE_EMAIL");
            }
        }
    }

    private void invoiceIntent() {
        // The invoice form reads the order at once, so it is not opened before the order loads.
        if (mOrderBean == null) {
            return;
        }
        // The form gets the order, the current email and the FROM_BUY tag, and its answer comes
        // back through onActivityResult.
        ActivityUtils.startActivityForResult(getActivity(),
                new Intent(getActivity(), MallInvoiceInputActivity.class)
                        .putExtra("BEAN_MALL_ORDER", mOrderBean)
                        .putExtra("BEAN_MALL_EMAIL", mEmail)
                        .putExtra("BEAN_MALL_FROM", MallToInvoiceFromEnum.FROM_BUY.tag));
    }

    /**
     * Only flips selection and its icon; mIsInvoiceComplete is left alone, so ticking the box
     * without filling the form later stops payment with a hint.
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

    private void checkInvoiceInfoCommit() {
        // WeChat must be installed before anything else is checked; if it is missing, a dialog is
        // shown and nothing is sent.
        if (!AwThirdAppJudgeUtil.isWeixinInstall(getActivity())) {
            CustomeDialogUtils.showDialog(getContext().getResources().getString(R.string.mall_detail_choice_pay_no_wechart), getContext().getResources().getString(R.string.car_list_dialog_confirm))
                    .show(getActivity().getFragmentManager(), "");
        } else {
            // The invoice is selected and complete: pay. The invoice is selected and incomplete:
            // show the input hint. The invoice is not selected: pay without invoice data.
            if (mIsInvoice) {
                if (mIsInvoiceComplete) {
                    getOrderRequest();
                } else {
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.mall_hint_invoice_input, 1);
                }
            } else {
                getOrderRequest();
            }
        }
    }

    /**
     * pack_name是我们需要检测的app包名
     */
    public boolean checkPackage(String pack_name) {
        if (pack_name == null || "".equals(pack_name))
            return false;
        try {
            getActivity().getPackageManager().getApplicationInfo(pack_name, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {   //打开应用市场
            Uri uri = Uri.parse("market://details?id=" + pack_name);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(it);
            return false;
        }
    }

    private void getOrderRequest() {
        // The null check comes before showLoadingView, so an unloaded order never leaves a spinner
        // up.
        if (mOrderBean == null) {
            return;
        }
        showLoadingView();
        OrderPayRequestBean orderRequestBean = new OrderPayRequestBean();
        // Picks the builder: an invoice with title type "2" gets the unit builder with the tax
        // number and a trailing empty string, any other invoice gets the personal builder, and no
        // invoice gets the basic one. The call to toString on mInvoiceTitleType needs it to be
        // non-null here.
        if (mIsInvoice) {
            if (mInvoiceTitleType.toString().equals("2")) {
                orderRequestBean = MallRequestUtil.getOrderPayRequestBeanNeedInvoiceUnit(
                        mOrderBean.getOrderInfo().isFlowOrder(),
                        mOrderBean.getOrderInfo().getOrderNum(),
                        mOrderBean.getOrderInfo().getParentNum(),
                        mOrderBean.getOrderInfo().getOutTradeNum(),
                        mOrderBean.getOrderInfo().getPrice(),
                        mCurGoodsType,
                        mInvoiceTitle,
                        String.valueOf(mInvoiceTitleType),
                        mInvoiceContent,
                        mEmail,
                        mComputerNum,
                        "");

            } else {
                orderRequestBean = MallRequestUtil.getOrderPayRequestBeanNeedInvoicePersonal(
                        mOrderBean.getOrderInfo().isFlowOrder(),
                        mOrderBean.getOrderInfo().getOrderNum(),
                        mOrderBean.getOrderInfo().getParentNum(),
                        mOrderBean.getOrderInfo().getOutTradeNum(),
                        mOrderBean.getOrderInfo().getPrice(),
                        mCurGoodsType,
                        mInvoiceTitle,
                        String.valueOf(mInvoiceTitleType),
                        mInvoiceContent,
                        mEmail);
            }
        } else {
            orderRequestBean = MallRequestUtil.getOrderPayRequestBeanNotNeedInvoice(
                    mOrderBean.getOrderInfo().isFlowOrder(),
                    mOrderBean.getOrderInfo().getOrderNum(),
                    mOrderBean.getOrderInfo().getParentNum(),
                    mOrderBean.getOrderInfo().getOutTradeNum(),
                    mOrderBean.getOrderInfo().getPrice(),
                    mCurGoodsType);
        }
        // The answer arrives asynchronously in payOrder.
        getPresenter().payOrder(orderRequestBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPayUrl = null;
    }

    /**
     * The pay URL goes under "COMMON_PARAMS" together with the order. This page then closes, so
     * back from the browser does not return here.
     */
    private void payBrowserIntent(String url) {
        ActivityUtils.startActivity(getActivity(),
                new Intent(getActivity(), PayInnerBrowserActivity.class)
                        .putExtra("COMMON_PARAMS", url)
                        .putExtra("BEAN_MALL_ORDER", mOrderBean)
        );
        getActivity().finish();
    }

    /**
     * Non-flow orders skip the browser, and the result page gets an empty "COMMON_PARAMS".
     */
    private void payResultIntent() {
        ActivityUtils.startActivity(getActivity(),
                new Intent(getActivity(), PayResultActivity.class)
                        .putExtra("BEAN_MALL_ORDER", mOrderBean)
                        .putExtra("COMMON_PARAMS", ""));
        getActivity().finish();
    }


    @Override
    public void getOrderDetail(BaseResponse<MallOrderDetailResponseBean> response) {
        // The spinner is hidden on both outcomes. Code 0 stores the server order and fills the
        // screen with isTest false so it is not swapped for test data. Any other code shows the
        // server message and leaves the screen unfilled.
        hideLoadingView();
        if (response.getCode() == 0) {
            mOrderBean = response.getData();
            initAllDataView(false);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void payOrder(BaseResponse<PayOrderResponseBean> response) {
        hideLoadingView();
        // Logs the whole response as JSON at info level.
        Log.i("aaa", "支付" + GsonHelper.getGson().toJson(response));
        if (response.getCode() == 0) {
            if (mOrderBean.getOrderInfo().isFlowOrder()) {
                mPayUrl = response.getData().getPayUrl();
                payBrowserIntent(mPayUrl);
            } else {
                payResultIntent();
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }

    }

    /**
     * Writes the string to "data.txt" in the external storage root, replacing any earlier content.
     * An IOException is printed and logged but not passed on, so callers cannot tell whether the
     * save worked.
     */
    public static void saveJsonData(String jsonStr) {
        File file = new File(Environment.getExternalStorageDirectory(), "data.txt");//保存的数据文件名

        try {
            FileWriter fw = new FileWriter(file);
            fw.write(jsonStr.toCharArray());
            fw.flush();
            fw.close();

            Log.i("aaa", "数据已保存");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("aaa", "数据保存错误" + e.toString());
        }
    }
}
