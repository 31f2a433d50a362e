/*
 * Shows a data-plan order for review and drives its payment. onCreate inflates the layout and
 * binds the views, then initData picks a mode from the intent's "from" extra: 14 fills the screen
 * from a serialized unpaid order, and 13 fills it from a serialized car and plan chosen for
 * purchase. Tapping pay runs checkInvoiceInfoCommit, which either opens an existing payment URL in
 * PayInnerBrowserActivity or builds a BuyOrderRequest for the presenter. The presenter answers
 * through payByCommodity, which caches the returned URL in mPayUrl and opens it. Invoice choices
 * live in mIsInvoice, mIsInvoiceComplete and the invoice fields, which onActivityResult fills when
 * the invoice input screen returns.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.activity.PayInnerBrowserActivity;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FlowPresenter;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IPayOrderDetailView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.List;

public class PayOrderDetailFlowView extends PersonalCenterBaseLoadingFlowView<IFlowPresenter> implements View.OnClickListener, IPayOrderDetailView {
    private TextView mTitleTV;
    private TextView mFlowTV;
    private TextView mDateTV;
    private TextView mPriceTV;
    private TextView mOrderPriceTV;
    private TextView mPayTV;
    private TextView mNameTV;
    private TextView mPlateTV;
    private TextView mPayDateTV;
    private TextView mStatusTV;
    private TextView mUsageTV;
    private TextView mOrderNumTV;
    private LinearLayout mInvoiceLL;
    private ImageView mInvoiceIV;
    private ImageView mCarIV;
    private LinearLayout mStatusLL;
    private OrderListResponse.OrdersBean mOrderBean; //待支付
    /**
     * Set only in mode 13, together with mFlowBean; in mode 14 both stay null.
     */
    private CarListResponse.CarListBean mCarBean;
    private FlowResponse.BodyBean mFlowBean;
    private ImageView ivBack;
    /**
     * Payment URL from the last successful order creation. In mode 13 a later pay tap without an
     * invoice reopens this URL instead of creating another order. It is cleared in onDestroy.
     */
    private String mPayUrl;
    private ImageView mWxIV;

    /**
     * Entry mode read in initData: 14 for an unpaid order, 13 for a new purchase. Any other value
     * leaves the screen unfilled.
     */
    private int mFrom;
    private boolean mIsInvoice;
    /**
     * Becomes true only when the invoice screen returns result code 1001, and nothing here resets
     * it. Unticking the checkbox afterwards keeps the entered invoice data for a later re-tick.
     */
    private boolean mIsInvoiceComplete;
    private String mInvoiceTitle;
    private Character mInvoiceTitleType;
    private String mComputerNum;
    private String mEmail;

    public PayOrderDetailFlowView(Activity activity) {
        super(activity);
    }

    public PayOrderDetailFlowView(Activity activity, IContentViewContainer contentViewContainer) {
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
        setContentView(R.layout.pay_order_detail_activity);
        Activity activity = getActivity();
        mTitleTV = activity.findViewById(R.id.tv_title);
        mFlowTV = activity.findViewById(R.id.tv_all_flow);
        mDateTV = activity.findViewById(R.id.tv_date);
        mPriceTV = activity.findViewById(R.id.tv_price);
        mNameTV = activity.findViewById(R.id.tv_name);
        mPlateTV = activity.findViewById(R.id.tv_plate);
        mPayDateTV = activity.findViewById(R.id.tv_pay_date);
        mOrderPriceTV = activity.findViewById(R.id.tv_order_price);
        mPayTV = activity.findViewById(R.id.tv_pay);
        mInvoiceLL = activity.findViewById(R.id.ll_invoice);
        mStatusTV = activity.findViewById(R.id.tv_status);
        mUsageTV = activity.findViewById(R.id.tv_month_usage);
        mOrderNumTV = activity.findViewById(R.id.tv_order_num);
        mInvoiceIV = activity.findViewById(R.id.iv_invoice);
        mCarIV = activity.findViewById(R.id.iv_cat_pic);
        mStatusLL = activity.findViewById(R.id.ll_order_status);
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
        mInvoiceIV.setOnClickListener(this);
        mInvoiceLL.setOnClickListener(this);
        mPayTV.setOnClickListener(this);
        initData();
    }

    /**
     * Any result code other than 1001 is ignored. On 1001 the invoice is marked both selected and
     * complete, so the next pay tap goes straight to order creation with the returned invoice
     * fields.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1001) {
            mIsInvoiceComplete = true;
            mIsInvoice = true;
            mInvoiceIV.setBackgroundResource(R.drawable.ic_pay_select);
            // Without an intent the flags are still set, but the invoice fields keep their earlier
            // values.
            if (data != null){
                Bundle bundle = data.getExtras();
                mInvoiceTitle = bundle.getString("invoiceTitle");
                // A missing title type falls back to the character '0'.
                mInvoiceTitleType = bundle.getChar("invoiceTitleType",'0');
                mComputerNum = bundle.getString("computerNum");
                mEmail = bundle.getString("email");
            }
        }
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        mFrom = intent.getIntExtra("from", 0);
        if (mFrom == 14) { //待支付
            // An unpaid order already exists, so the invoice row is hidden and the payment
            // deadline line is shown instead.
            mInvoiceLL.setVisibility(View.GONE);
            mPayDateTV.setVisibility(View.VISIBLE);
            mOrderBean = (OrderListResponse.OrdersBean) intent.getSerializableExtra("order_bean");
            initOrderData();
        } else if (mFrom == 13) { //立即购买
            mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("car_bean");
            mFlowBean = (FlowResponse.BodyBean) intent.getSerializableExtra("flow_bean");
            initBuyFlowData();
        }
    }

    private void initOrderData() {
        mStatusTV.setText(R.string.flow_own_flow_unpaid);
        String flowPrompt = getActivity().getResources().getString(R.string.flow_own_flow_prompt);
        String payDate = String.format(flowPrompt, mOrderBean.getPaymentTime());
        mPayDateTV.setText(payDate);
        SpannableString spannableString = new SpannableString(mPayDateTV.getText());
        ForegroundColorSpan span = new ForegroundColorSpan(ResourcesUtils.getColor(R.color.color56));
        // Colors the characters from index 3 up to 3 plus the length of the payment time. This
        // lines up with the time only if the formatted prompt puts the time at index 3.
        spannableString.setSpan(span, 3, mOrderBean.getPaymentTime().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayDateTV.setText(spannableString);

        OrderListResponse.OrdersBean.TrafficInfoBean bean = mOrderBean.getTrafficInfo();
        String traffic = bean.getTraffic();
        double monthFlow;
        // An empty or null traffic string counts as 0, which avoids a parse of an empty string.
        if (!TextUtils.isEmpty(traffic)){
            monthFlow = Double.parseDouble(traffic);
        } else {
            monthFlow = 0;
        }

        String unit = bean.getUnit();
        // The unit code must be numeric; otherwise parseInt throws.
        int time = Integer.parseInt(bean.getServiceLifeUnit());
        // total flow in MB
        double allFlow = 0;
        // allFlow is kept in MB. Example: unit "G" with traffic "2" gives 2 × 1024 = 2048. Any
        // unit other than "M" or "G" leaves it at 0.
        if (unit.equals("M")){
            allFlow = monthFlow;
        } else if (unit.equals("G")){
            allFlow = monthFlow * 1024;
        }

        String timeUnit = "天";
        // Code 1 means months and code 2 means years; any other code is labelled as days and
        // leaves allFlow as a single period. Example: 2048 MB × 6 months = 12288 MB, shown below
        // as 12.0GB. Example: unit "M", 500 MB for 1 year gives 500 × 12 × 1 = 6000 MB, shown as
        // 5.859375GB.
        if (time == 1){
            timeUnit = "个月";
            allFlow = allFlow * bean.getServiceLife();
        } else if (time == 2){
            timeUnit = "年";
            allFlow = allFlow * 12 * bean.getServiceLife();
        }
        // Only an "M" value is converted to GB, for example 512 becomes 0.5GB. Any other unit is
        // printed as is with a GB label.
        if (unit.equals("M")){
            mUsageTV.setText("每月可使用流量上限：" + monthFlow / 1024.0 + "GB");
        } else {
            mUsageTV.setText("每月可使用流量上限：" + monthFlow + "GB");
        }

        mTitleTV.setText(bean.getTrafficPackageName());
        mFlowTV.setText("套餐总量：" + allFlow / 1024.0 + "GB");
        mDateTV.setText("有效期：持续" + bean.getServiceLife() + timeUnit);
        mPriceTV.setText(mOrderBean.getPriceTotal());
        mOrderPriceTV.setText(mOrderBean.getPriceTotal());

        // Car details come from the cached vehicle list, matched by din. With no cached cars, or
        // no match, the car name, plate and image keep their layout defaults.
        CarListResponse carList = VehiclelInfoUtils.getInstance().getVehicleInfo();
        if (carList == null || carList.getNumOfTotalCars() <= 0){
            return;
        }
        List<CarListResponse.CarListBean> carBeans = carList.getCarList();
        for (int i = 0; i < carBeans.size(); i++){
            CarListResponse.CarListBean carBean = carBeans.get(i);
            if (carBean.getDin().equals(mOrderBean.getDin())){
                mNameTV.setText(carBean.getCarType());
                mPlateTV.setText("车牌号：" + carBean.getPlateNumber());
                ImageUtils.bindImageView(mCarIV, carBean.getCarTypeImageUrl());
                break;
            }
        }
    }

    /**
     * Uses the same MB arithmetic as initOrderData, but traffic and the unit code are already
     * numeric here, and the labels have no prefixes. The status row is hidden because no order
     * exists yet.
     */
    private void initBuyFlowData() {
        mStatusLL.setVisibility(View.GONE);

        double traffic = mFlowBean.getTraffic();
        String unit = mFlowBean.getUnit();
        int time = mFlowBean.getServiceLifeUnit();
        // total flow in MB
        double allFlow = 0;
        if (unit.equals("M")){
            allFlow = traffic;
        } else if (unit.equals("G")){
            allFlow = traffic * 1024;
        }
        String timeUnit = "天";
        if (time == 1){
            timeUnit = "个月";
            allFlow = allFlow * mFlowBean.getServiceLife();
        } else if (time == 2){
            timeUnit = "年";
            allFlow = allFlow * 12 * mFlowBean.getServiceLife();
        }
        if (unit.equals("M")){
            mUsageTV.setText(traffic / 1024 + "GB");
        } else {
            mUsageTV.setText(traffic + "GB");
        }
        mTitleTV.setText(mFlowBean.getTrafficPackageName());
        mFlowTV.setText(allFlow / 1024 + "GB");
        mDateTV.setText(mFlowBean.getServiceLife() + timeUnit);
        mPriceTV.setText(mFlowBean.getMarketPrice() + "");

        mNameTV.setText(mCarBean.getCarType());
        mPlateTV.setText(mCarBean.getPlateNumber());
        // The drawable is passed to bindImageView together with the image URL.
        ImageUtils.bindImageView(mCarIV, mCarBean.getCarTypeImageUrl(), ResourcesUtils.getDrawable(R.drawable.ic_car_list_auth));
        mOrderPriceTV.setText(mFlowBean.getMarketPrice()+"");
    }

    /**
     * Started for a result, so the invoice screen's answer comes back through onActivityResult.
     * The plan and the car's din are passed so that the screen can relate the invoice to them.
     */
    private void invoiceIntent() {
        Intent intent = Router.fromPath("/input/invoice");
        Bundle bundle = new Bundle();
        bundle.putSerializable("flow_bean", mFlowBean);
        intent.putExtras(bundle);
        intent.putExtra("from", 19);
        intent.putExtra("din", mCarBean.getDin());
        ActivityUtils.startActivityForResult(getActivity(),intent);
    }

    private void payResultIntent() {
        Intent intent = Router.fromPath("/pay/result");
        ActivityUtils.startActivity(getActivity(), intent);
    }

    @Override
    public void payByCommodity(BaseResponse<BuyOrderResponse> resp) {
        hideLoadingView();
        // Only code 0 counts as success. Any other code shows the server message, and mPayUrl
        // stays unchanged.
        if (resp.getCode() == 0) {
            // Cached so that checkInvoiceInfoCommit can reopen this URL without creating a second
            // order.
            mPayUrl = resp.getData().getUrl();
            payBrowserIntent(resp.getData().getUrl());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),resp.getMsg(),1);
        }

    }

    private void payBrowserIntent(String url) {
        Intent intent = new Intent(getActivity(), PayInnerBrowserActivity.class);
        intent.putExtra("url", url);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * Toggles only the selection and its icon. The completeness flag is left alone, so a tick
     * without filled-in data blocks payment in checkInvoiceInfoCommit.
     */
    private void invoiceSelect() {
        if (!mIsInvoice) {
            mIsInvoice = true;
            mInvoiceIV.setBackgroundResource(R.drawable.ic_pay_select);
        } else {
            mIsInvoice = false;
            mInvoiceIV.setBackgroundResource(R.drawable.ic_pay_unselect);
        }
    }

    private void checkInvoiceInfoCommit() {
        // With an invoice, a new order is always requested, and only once the invoice data is
        // complete. Without one, mode 14 pays the existing order's URL, and mode 13 reuses a
        // cached URL or creates the order.
        if (mIsInvoice) {
            if (mIsInvoiceComplete) {
                getOrderRequest();
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(),"请前往填写发票信息",1);
            }
        } else {
            if (mFrom == 14){
                payBrowserIntent(mOrderBean.getPayUrl());
            } else {
                if (TextUtils.isEmpty(mPayUrl)){
                    getOrderRequest();
                } else {
                    payBrowserIntent(mPayUrl);
                }
            }
        }
    }

    private void getOrderRequest() {
        showLoadingView();
        BuyOrderRequest request = new BuyOrderRequest();
        // The commodity number comes from the order or from the plan, depending on the mode, and
        // is sent as a string.
        if (mFrom == 14){
            request.setCommoNo(mOrderBean.getCommoNo() + "");
        } else {
            request.setCommoNo(mFlowBean.getCommoNo() + "");
        }
        // The flag is encoded as "0" when an invoice is wanted and "1" when it is not.
        if (mIsInvoice){
            request.setIsInvoice("0");
            request.setInvoiceTitle(mInvoiceTitle);
            request.setInvoiceTitleType(mInvoiceTitleType.toString());
            request.setComputerNum(mComputerNum);
            request.setEmail(mEmail);
        } else {
            request.setIsInvoice("1");
        }

        request.setPayFailedUrl("https://orders.example/flow/order/fail?orderNo=");
        request.setPaySuccessUrl("https://orders.example/flow/order/success?orderNo=");
        // Exactly one unit of the plan is bought per request.
        request.setCount(1);
        request.setPayChannel("5");
        // The user identifier comes from shared preferences, and the din comes from mCarBean. The
        // loading view shown above is hidden in payByCommodity.
        getPresenter().payByCommodity(TXSharedPreferencesUtils.getValue("user_identifier"),
                mCarBean.getDin(), request);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The invoice row opens the input screen, while the checkbox icon only toggles selection.
        if (id == R.id.ll_invoice) {
            invoiceIntent();
        } else if (id == R.id.tv_pay) {
            checkInvoiceInfoCommit();
        } else if (id == R.id.iv_invoice) {
            invoiceSelect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPayUrl = null;
    }
}
