/*
 * Shows the invoice already issued for a mall order, read-only. onCreate binds the views, reads
 * the order bean and origin tag from the launching intent, shows the order price, starts the
 * loading view and asks the presenter for the invoice. The presenter answers through findInvoice,
 * which hides the loading view and fills the fields. The back-to-order button either just closes
 * this screen or, when the origin tag matches a pay-result page, reopens the mall main screen on
 * the My Order tab.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallTabEnum;
import com.jalsalio.android.maseraticonnect.enums.MallToInvoiceFromEnum;
import com.jalsalio.android.maseraticonnect.enums.MallToPayFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.BillResponse;
import com.jalsalio.android.maseraticonnect.model.response.InvoiceResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallInvoiceView;
import com.jalsalio.android.maseraticonnect.ui.activity.MallMainActivity;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * 商城-发票详情
 */
public class MallInvoiceDetailFlowView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallInvoiceView{

    /****************************************************************************
     * 变量定义
     ****************************************************************************/
    private ImageView mIvBack;
    private TextView mTvBillType;
    private TextView mTvBillHead;
    private TextView mTvContent;
    private TextView mTvPrice;
    private TextView mTvNum;
    private TextView mTvEmail;
    private TextView mTvBackToOrder;
    private LinearLayout mLlNum;

    /**
     * Origin tag from the launching intent, read by the back-to-order click handler to choose
     * where to go.
     */
    private int mFromPageTag;
    /**
     * Order passed in by the caller; its order info supplies both the price and the keys for the
     * invoice lookup.
     */
    private MallOrderDetailResponseBean mOrderBan;

    /****************************************************************************
     * 接口实现
     ****************************************************************************/
    public MallInvoiceDetailFlowView(Activity activity) {
        super(activity);
    }

    public MallInvoiceDetailFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IMallPresenter createPresenter() {
        return new MallPresenter();
    }

    @Override
    public void onCreate() {
        // initView must run before initData and initListener, because both write to or attach
        // listeners on the views it finds.
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    @Override
    public void findInvoice(BaseResponse<InvoiceResponseBean> response) {
        // Pairs with the showLoadingView call in initData, so the spinner is dropped whether the
        // lookup succeeded or not.
        hideLoadingView();
        if(response.getCode() == 0){
            InvoiceResponseBean bean = response.getData();
            // Look-up type "1" means an individual invoice, which has no tax number, so that row
            // is hidden; any other value is shown as enterprise with the unit number filled in.
            if(bean.getLookUpType().equals("1")){
                mLlNum.setVisibility(View.GONE);
                mTvBillType.setText(getActivity().getString(R.string.mall_invoice_detail_individual));
            }else{
                mLlNum.setVisibility(View.VISIBLE);
                mTvBillType.setText(getActivity().getString(R.string.mall_invoice_detail_enterprise));
                mTvNum.setText(bean.getUnitEin());
            }
            mTvBillHead.setText(bean.getLookUpContent());
            mTvContent.setText(bean.getInvoiceContent());
            mTvEmail.setText(bean.getEmail());
        }else{
            // A non-zero code leaves the fields empty and shows the server message in a long
            // toast.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Required by IMallInvoiceView; this screen only issues the findInvoice request, so this
     * callback does nothing.
     */
    @Override
    public void addInvoice(BaseResponse<Void> response) {

    }

    /**
     * Also unused here, since no bill-info request is made from this screen.
     */
    @Override
    public void getBillInfo(BaseResponse<BillResponse> response) {

    }







    /****************************************************************************
     * 继承类统一
     ****************************************************************************/
    private void initView() {
        setContentView(R.layout.activity_mall_invoice_detail);

        Activity activity = getActivity();
        mTvBillType = (TextView)activity.findViewById(R.id.tv_billType);
        mTvBillHead = (TextView)activity.findViewById(R.id.tv_billHead);
        mTvContent = (TextView)activity.findViewById(R.id.tv_content);
        mTvPrice = (TextView)activity.findViewById(R.id.tv_price);
        mTvNum = (TextView)activity.findViewById(R.id.tv_num);
        mTvEmail = (TextView)activity.findViewById(R.id.tv_email);
        mTvBackToOrder = (TextView)activity.findViewById(R.id.tv_backToOrder);
        mLlNum = (LinearLayout)activity.findViewById(R.id.ll_num);

        mTvNum.setTextColor(ResourcesUtils.getColor(R.color.color7));
        mTvEmail.setTextColor(ResourcesUtils.getColor(R.color.color7));

        mIvBack = (ImageView)activity.findViewById(R.id.iv_back);
        ConstraintLayout content = (ConstraintLayout)activity.findViewById(R.id.clToolBar);
        // The status bar is made transparent with light text, and the toolbar is padded down by
        // its height so its content is not drawn underneath it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), content);
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // Falls back to the unknown origin when the caller did not set the extra.
        mFromPageTag = intent.getIntExtra("COMMON_PARAMS", MallToInvoiceFromEnum.FROM_UNKNOWN.tag);
        mOrderBan = (MallOrderDetailResponseBean)intent.getSerializableExtra("BEAN_MALL_ORDER");
        mTvPrice.setText(mOrderBan.getOrderInfo().getPriceYuanStr());

        showLoadingView();
        // The invoice is looked up by the parent number, order number and out-trade number of the
        // order; the reply arrives in findInvoice.
        getPresenter().findInvoice(mOrderBan.getOrderInfo().getParentNum(), mOrderBan.getOrderInfo().getOrderNum(), mOrderBan.getOrderInfo().getOutTradeNum());
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mTvBackToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two pay-result origins send the user to the mall main screen; every
                // other origin, including the unknown default, just finishes and returns to the
                // previous screen.
                if(mFromPageTag == MallToPayFromEnum.FROM_PAY_RESULT_SERVICE.tag || mFromPageTag == MallToPayFromEnum.FROM_PAY_RESULT_FLOW.tag){
                    toMallMainIntent();
                }else{
                    getActivity().finish();
                }
            }
        });
    }






    /****************************************************************************
     * 方法
     ****************************************************************************/

    private void toMallMainIntent(){
        // Opens the mall main activity with the tab index set to My Order.
        Intent intent = new Intent(getActivity(), MallMainActivity.class);
        intent.putExtra("MALL_TAB_INDEX", MallTabEnum.TAB_MY_ORDER.index);
        ActivityUtils.startActivity(getActivity(), intent);

        // Finishing this screen after starting the main one keeps Back from returning to the
        // invoice.
        getActivity().finish();
    }
}
