/*
 * Shows the outcome of a mall order payment and offers the next step. On create it inflates the
 * layout, reads the order from the launching intent, then chains two presenter requests:
 * getOrderDetail reloads the order, and its callback starts findPayStatus, whose callback fills
 * the detail panel. The loading view is shown before each request and hidden in each callback. The
 * refreshed order and the pay flag these callbacks store decide where the invoice/pay button
 * leads. Each navigation starts a new activity and finishes this one.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallTabEnum;
import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IPayResultView;
import com.jalsalio.android.maseraticonnect.ui.activity.MallInvoiceDetailActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallInvoiceInputActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallMainActivity;
import com.jalsalio.android.maseraticonnect.ui.activity.MallOrderDetailPayActivity;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

/**
 * The view of pay status page.
 */
public class PayResultFlowView extends MallBaseLoadingFlowView<IMallPresenter>
    implements IPayResultView{

  private ImageView mIvBack;
  private TextView mTvBackToOrder;
  private ImageView mIvPayStatus;
  private LinearLayout mLlInvoice;
  private TextView mTvSeeInvoice;
  private TextView mTvPayStatus;
  private RelativeLayout mRlDetail;
  private TextView mTvTitle;
  private TextView mTvFlowTotalValue;   //流量值
  private TextView mTvServiceItem;      //服务项目
  private TextView mTvValidity;         //有效期
  private TextView mTvOrderTime;        //下单时间
  private TextView mTvOrderPrice;       //一路无忧订单金额
  private TextView mTvOrderNum;         //订单数量
  private TextView mTvOrderNo;          //订单编号
  private LinearLayout mLlFlowTotalValue;
  private LinearLayout mLlServiceItem;

  /**
   * Starts as the order passed in the intent and is replaced by the server's copy in
   * getOrderDetail; display and every navigation read it.
   */
  private MallOrderDetailResponseBean mOrderBean;
  /**
   * Stays false until findPayStatus succeeds, so a button tap before the status arrives goes to
   * the pay page.
   */
  private boolean isPaySuccess = false;
  private String mPayUrl="";


  public PayResultFlowView(Activity activity) {
    super(activity);
  }

  public PayResultFlowView(Activity activity, IContentViewContainer container) {
    super(activity, container);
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

  private void initView() {
    // The layout must be set first or every findViewById below returns null.
    setContentView(R.layout.activity_pay_result);
    Activity activity = getActivity();
    ConstraintLayout toolBar = activity.findViewById(R.id.clToolBar);
    StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
    // Pads the toolbar down by the status bar height so it is not drawn under the now transparent
    // status bar.
    StatusBarUtils.setViewPaddingTop(getActivity(), toolBar);

    mRlDetail = activity.findViewById(R.id.rl_detail);
    mIvPayStatus = activity.findViewById(R.id.iv_payStatus);
    mTvPayStatus = activity.findViewById(R.id.tv_payStatus);
    mTvBackToOrder = activity.findViewById(R.id.tv_backToOrder);
    mTvSeeInvoice = activity.findViewById(R.id.tv_seeInvoice);
    mLlInvoice = activity.findViewById(R.id.ll_invoice);
    mLlFlowTotalValue = activity.findViewById(R.id.ll_flowTotalValue);
    mLlServiceItem = activity.findViewById(R.id.ll_serviceItem);
    mTvTitle = activity.findViewById(R.id.tv_title);
    mTvFlowTotalValue = activity.findViewById(R.id.tv_flowTotalValue);
    mTvServiceItem = activity.findViewById(R.id.tv_serviceItem);
    mTvValidity = activity.findViewById(R.id.tv_validity);
    mTvOrderTime = activity.findViewById(R.id.tv_orderTime);
    mTvOrderPrice = activity.findViewById(R.id.tv_orderPrice);
    mTvOrderNum = activity.findViewById(R.id.tv_orderNum);
    mTvOrderNo = activity.findViewById(R.id.tv_orderNo);
    mIvBack = activity.findViewById(R.id.iv_back);

  }

  private void initData() {
    Intent intent = getActivity().getIntent();
    // Precondition: the intent must carry this bean with order info, since its order number is
    // dereferenced directly below.
    mOrderBean = ((MallOrderDetailResponseBean) intent.getSerializableExtra("BEAN_MALL_ORDER"));
    mPayUrl = intent.getStringExtra("COMMON_PARAMS");
    // Hidden again in getOrderDetail, which then reshows it for the second request.
    showLoadingView();
    getPresenter().getOrderDetail(mOrderBean.getOrderInfo().getOrderNum());
  }

  private void initListener() {
    mIvBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toMallMainIntent();
      }
    });
    mTvBackToOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toMallMainIntent();
      }
    });
    mTvSeeInvoice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Three destinations: paid with an invoice opens its detail, paid without one opens
        // invoice input, and unpaid opens the pay page.
        if (isPaySuccess) {
          // Reads the bean at tap time, so after the reload it reflects server data, not the
          // intent's copy.
          if (mOrderBean != null && mOrderBean.getInvoiceInfo() != null && mOrderBean.getInvoiceInfo().isHasInvoice()) {
            toInvoiceDetailIntent();
          } else {
            toInvoiceInputIntent();
          }
        } else {
          toOrderPayIntent();
        }
      }
    });
  }

  private void toMallMainIntent() {
    // Opens the mall on its "my order" tab; finishing this activity keeps Back from returning to
    // the result page.
    ActivityUtils.startActivity(getActivity(), (new Intent(getActivity(), MallMainActivity.class)).putExtra("MALL_TAB_INDEX", MallTabEnum.TAB_MY_ORDER.index));
    getActivity().finish();
  }

  private void toInvoiceDetailIntent() {
    // The COMMON_PARAMS tag tells the next screen whether it came from a flow order result or a
    // service order result.
    ActivityUtils.startActivity(getActivity(), (new Intent(getActivity(), MallInvoiceDetailActivity.class)).putExtra("BEAN_MALL_ORDER", mOrderBean).putExtra("COMMON_PARAMS", mOrderBean.getOrderInfo().isFlowOrder() ? MallToPayFromEnum.FROM_PAY_RESULT_FLOW.tag : MallToPayFromEnum.FROM_PAY_RESULT_SERVICE.tag));
    getActivity().finish();
  }

  private void toInvoiceInputIntent() {
    ActivityUtils.startActivity(getActivity(), (new Intent(getActivity(), MallInvoiceInputActivity.class)).putExtra("BEAN_MALL_ORDER", mOrderBean).putExtra("COMMON_PARAMS", mOrderBean.getOrderInfo().isFlowOrder() ? MallToPayFromEnum.FROM_PAY_RESULT_FLOW.tag : MallToPayFromEnum.FROM_PAY_RESULT_SERVICE.tag));
    getActivity().finish();
  }

  private void toOrderPayIntent() {
    // The pay page receives only the order number and the same origin tag, under its own extra
    // keys.
    ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), MallOrderDetailPayActivity.class).putExtra("BEAN_MALL_ORDER_NUM", mOrderBean.getOrderInfo().getOrderNum()).putExtra("BEAN_MALL_FROM", mOrderBean.getOrderInfo().isFlowOrder() ? MallToPayFromEnum.FROM_PAY_RESULT_FLOW.tag : MallToPayFromEnum.FROM_PAY_RESULT_SERVICE.tag));
    getActivity().finish();
  }

  @Override
  public void getOrderDetail(BaseResponse<MallOrderDetailResponseBean> response) {
    hideLoadingView();
    if (response.getCode() == 0) {
      showLoadingView();
      mOrderBean = response.getData();
      // Queries the status with the order, parent and out-trade numbers from the fresh response,
      // not from the intent bean.
      getPresenter().findPayStatus(response.getData().getOrderInfo().getOrderNum(),response.getData().getOrderInfo().getParentNum(),response.getData().getOrderInfo().getOutTradeNum());
    } else {
      // On failure only a toast shows; no status query follows, so the detail panel keeps its
      // layout visibility and isPaySuccess stays false.
      CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
    }
  }

  @Override
  public void findPayStatus(BaseResponse<Boolean> response) {
    hideLoadingView();
    if (response.getCode() == 0) {
      mRlDetail.setVisibility(View.VISIBLE);
      // The Boolean is unboxed here, so a success response must carry a non-null value.
      isPaySuccess = response.getData();
      if (isPaySuccess) {
        ImageUtils.bindImageView(mIvPayStatus, "", ResourcesUtils.getDrawable(R.drawable.ic_pay_successful));
        // The invoice row and "see bill" label appear only for a paid order that already has an
        // invoice.
        if (mOrderBean.getInvoiceInfo() != null && mOrderBean.getInvoiceInfo().isHasInvoice()) {
          mLlInvoice.setVisibility(View.VISIBLE);
          mTvSeeInvoice.setVisibility(View.VISIBLE);
          mTvSeeInvoice.setText(getActivity().getResources().getString(R.string.mall_pay_result_see_bill));
        } else {
          mTvSeeInvoice.setVisibility(View.GONE);
          mLlInvoice.setVisibility(View.GONE);
        }

        mTvPayStatus.setText(getActivity().getResources().getString(R.string.mall_pay_result_status_success));
        mTvPayStatus.setTextColor(Color.parseColor("#189106"));
      } else {
        // Unpaid: the invoice row is hidden, but the button keeps its visibility and is relabelled
        // to pay now, matching the listener's unpaid branch.
        ImageUtils.bindImageView(mIvPayStatus, "", ResourcesUtils.getDrawable(R.drawable.ic_pay_fail));
        mLlInvoice.setVisibility(View.GONE);
        mTvSeeInvoice.setText(getActivity().getResources().getString(R.string.mall_pay_immediately));
        mTvPayStatus.setText(getActivity().getResources().getString(R.string.mall_pay_result_status_fail));
        mTvPayStatus.setTextColor(Color.parseColor("#EF2222"));
      }
      mTvTitle.setText(mOrderBean.getOrderInfo().getGoodsNameStr());
      // createdTime is a string of epoch milliseconds; an empty value shows a blank time, while
      // non-numeric text would make Long.parseLong throw.
      if (DataUtil.isEmpty(mOrderBean.getOrderInfo().getCreatedTime())) {
        mTvOrderTime.setText("");
      } else {
        mTvOrderTime.setText(DateTimeUtils.getDateTime(Long.parseLong(mOrderBean.getOrderInfo().getCreatedTime())));
      }
      mTvOrderPrice.setText(mOrderBean.getOrderInfo().getPriceYuanStr());
      mTvValidity.setText(mOrderBean.getOrderInfo().getValidityDateWithUnitStr());
      // The quantity is always shown as 1, whatever the order holds.
      mTvOrderNum.setText("1");
      mTvOrderNo.setText(mOrderBean.getOrderInfo().getOrderNum());
      // Exactly one of the two rows is visible: flow orders show the flow total, other orders show
      // the service name.
      if (mOrderBean.getOrderInfo().isFlowOrder()) {
        mLlFlowTotalValue.setVisibility(View.VISIBLE);
        mLlServiceItem.setVisibility(View.GONE);
        mTvFlowTotalValue.setText(mOrderBean.getOrderInfo().getFlowValueWithUnitStr());
      } else {
        mLlFlowTotalValue.setVisibility(View.GONE);
        mLlServiceItem.setVisibility(View.VISIBLE);
        mTvServiceItem.setText(mOrderBean.getOrderInfo().getServiceNameStr());
      }
    } else {
      // When the status query fails, details are hidden and a warning dialog's confirm button
      // returns to the mall's order tab.
      mRlDetail.setVisibility(View.GONE);
      CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning,
          getContext().getResources().getString(R.string.mall_pay_result_status_fail_query),getContext().getResources().getString(R.string.car_list_dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
              toMallMainIntent();
              }
          }).show(getActivity().getFragmentManager(), "");
    }
  }




}
