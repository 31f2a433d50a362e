/*
 * Collects invoice details for a mall order, then either submits them or hands them back to the
 * calling screen. onCreate binds the views and prefills the form from the launching intent. If the
 * order already holds invoice info, that info is used directly; otherwise the presenter is asked
 * for bill info, which arrives in getBillInfo. The lookUpType field is written by both prefill
 * paths and read by the commit handler, and it decides whether the tax number row is shown and
 * checked. On commit the form is validated; a waiting order returns the values through the
 * activity result, and any other order is sent with addInvoice, whose reply lands in the
 * addInvoice callback.
 */
package com.jalsalio.android.maseraticonnect.mvp.view.impls;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallToInvoiceFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.BillResponse;
import com.jalsalio.android.maseraticonnect.model.response.InvoiceResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.model.rx.RefreshOrderDetailEventBean;
import com.jalsalio.android.maseraticonnect.mvp.observer.MallBaseLoadingFlowView;
import com.jalsalio.android.maseraticonnect.mvp.presenters.impls.MallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.jalsalio.android.maseraticonnect.mvp.view.interfaces.IMallInvoiceView;
import com.jalsalio.android.maseraticonnect.utils.MallRequestUtil;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城-填写发票
 */
public class MallInvoiceInputFlowView extends MallBaseLoadingFlowView<IMallPresenter> implements IMallInvoiceView{

    /****************************************************************************
     * 变量定义
     ****************************************************************************/
    private ImageView mIvBack;
    private TextView mTvBillType;
    private TextView mTvInvoiceTitle;
    private TextView mTvContent;
    private TextView mTvPrice;
    private LineEditText mEtNum;
    private LineEditText mEtEmail;
    private TextView mTvCommit;
    private LinearLayout mLlNum;

    /**
     * Email handed in by the caller, used only to prefill the email field.
     */
    private String mEmail;
    /**
     * Origin tag read from the intent; nothing in this screen reads it after it is stored.
     */
    private int mFromPageTag;
    private MallOrderDetailResponseBean mOrderBean;

    /**
     * Holds "1" for individual or "2" for enterprise. It is set either from the order's invoice
     * info or in getBillInfo, and the commit handler reads it for validation and for the request.
     */
    private String lookUpType;//1：个人；2：单位

    /****************************************************************************
     * 接口实现
     ****************************************************************************/
    public MallInvoiceInputFlowView(Activity activity) {
        super(activity);
    }

    public MallInvoiceInputFlowView(Activity activity, IContentViewContainer container) {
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
    @Override
    public void getBillInfo(BaseResponse<BillResponse> response) {
        hideLoadingView();
        if(response.getCode() == 0){
            // Maps the server's title type onto this screen's codes. An empty value or "0" becomes
            // "1" (individual), and anything else becomes "2" (enterprise); for example, a type of
            // 1 gives "1", which is not "0", so lookUpType becomes "2".
            lookUpType = String.valueOf(response.getData().getInvoiceTitleType());
            if(DataUtil.isEmpty(lookUpType)){//null=个人
                lookUpType = "1";
            }else{
                boolean isIndividual = lookUpType.equals("0");
                if(isIndividual){//0=个人
                    lookUpType = "1";
                }else{//1=企业
                    lookUpType = "2";//单位
                }
            }

            mTvInvoiceTitle.setText(response.getData().getInvoiceTitle());
            if(lookUpType.equals("1")){
                mTvBillType.setText(getActivity().getResources().getString(R.string.mall_invoice_detail_individual));
                mLlNum.setVisibility(View.GONE);
            }else{
                mTvBillType.setText(getActivity().getResources().getString(R.string.mall_invoice_detail_enterprise));
                mLlNum.setVisibility(View.VISIBLE);
                // An existing identity number only prefills the tax number field; an empty one
                // leaves whatever the user already typed.
                if(!DataUtil.isEmpty(response.getData().getIdentityNumber())){
                    mEtNum.setText(response.getData().getIdentityNumber());
                }
            }
        }else{
            // On failure the form keeps whatever was prefilled, and the server message is shown in
            // a long toast.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void addInvoice(BaseResponse<Void> response) {
        hideLoadingView();
        if(response.getCode() == 0){
            // On success the user sees a short confirmation, and a sticky refresh event is posted
            // so an order-detail subscriber that registers later still receives it.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.mall_hint_invoice_success, Toast.LENGTH_SHORT);
            EventBus.getDefault().postSticky(new RefreshOrderDetailEventBean());
            // Closing the screen only on success lets the user fix the entries and retry after an
            // error.
            getActivity().finish();
        }else{
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Required by IMallInvoiceView; this screen never requests findInvoice, so the callback is
     * empty.
     */
    @Override
    public void findInvoice(BaseResponse<InvoiceResponseBean> response) {

    }









    /****************************************************************************
     * 继承类统一
     ****************************************************************************/
    private void initView() {
        setContentView(R.layout.activity_mall_invoice_input);

        Activity activity = getActivity();
        mTvBillType = (TextView)activity.findViewById(R.id.tv_billType);
        mTvInvoiceTitle = (TextView)activity.findViewById(R.id.tv_invoiceTitle);
        mTvContent = (TextView)activity.findViewById(R.id.tv_content);
        mTvPrice = (TextView)activity.findViewById(R.id.tv_price);
        mEtNum = (LineEditText)activity.findViewById(R.id.et_num);
        mEtEmail = (LineEditText)activity.findViewById(R.id.et_email);
        mTvCommit = (TextView)activity.findViewById(R.id.tv_commit);
        mLlNum = (LinearLayout)activity.findViewById(R.id.ll_num);

        // The title and both input fields share the same text colour.
        mTvInvoiceTitle.setTextColor(ResourcesUtils.getColor(R.color.color7));
        mEtNum.setTextColor(ResourcesUtils.getColor(R.color.color7));
        mEtEmail.setTextColor(ResourcesUtils.getColor(R.color.color7));

        mIvBack = (ImageView)activity.findViewById(R.id.iv_back);
        ConstraintLayout content = (ConstraintLayout)activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), content);
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        mEmail = intent.getStringExtra("BEAN_MALL_EMAIL");
        if(!TextUtils.isEmpty(mEmail)){
            // This email prefill runs first, so it is overwritten below when the order already
            // carries invoice info.
            mEtEmail.setText(mEmail);
        }

        mFromPageTag = intent.getIntExtra("COMMON_PARAMS", MallToInvoiceFromEnum.FROM_UNKNOWN.tag);
        mOrderBean = (MallOrderDetailResponseBean)intent.getSerializableExtra("BEAN_MALL_ORDER");
        mTvPrice.setText(mOrderBean.getOrderInfo().getPriceYuanStr());
        // If the order already has an invoice, the type, title, email and tax number are filled
        // from it and no request is made. Otherwise the bill info is fetched using the vehicle's
        // din.
        if(mOrderBean.getInvoiceInfo() != null && mOrderBean.getInvoiceInfo().isHasInvoice()){
            lookUpType = mOrderBean.getInvoiceInfo().getLookUpType();
            mTvInvoiceTitle.setText(mOrderBean.getInvoiceInfo().getLookUp());
            mEtEmail.setText(mOrderBean.getInvoiceInfo().getEmail());
            // Same layout rule as getBillInfo: type "1" hides the tax number row, and any other
            // type shows it with the order's EIN.
            if(lookUpType.equals("1")){
                mTvBillType.setText(getActivity().getResources().getString(R.string.mall_invoice_detail_individual));
                mLlNum.setVisibility(View.GONE);
            }else{
                mTvBillType.setText(getActivity().getResources().getString(R.string.mall_invoice_detail_enterprise));
                mLlNum.setVisibility(View.VISIBLE);
                mEtNum.setText(mOrderBean.getInvoiceInfo().getEin());
            }
        }else{
            getPresenter().getBillInfo(mOrderBean.getVehicleInfo().getDin());
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type, title and email must all be non-empty before anything else is checked. The
                // invoice content is not part of this check.
                if(DataUtil.isEmpty(mTvBillType.getText().toString()) || DataUtil.isEmpty(mTvInvoiceTitle.getText().toString()) ||
                        DataUtil.isEmpty(mEtEmail.getText().toString())){
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.mall_hint_invoice_need_complete, Toast.LENGTH_LONG);
                    return;
                }
                // The tax number is checked only for enterprise invoices. It must be non-empty,
                // and once trimmed it must be exactly 18 or 20 characters long; for example, a
                // 19-character number gets the format toast.
                if(lookUpType.equals("2")){
                    String num = mEtNum.getText().toString();
                    if(DataUtil.isEmpty(num)){
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.mall_hint_invoice_need_complete, Toast.LENGTH_LONG);
                        return;
                    }else if(num.trim().length() != 18 && num.trim().length() != 20){
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.mall_hint_invoice_num_format, Toast.LENGTH_LONG);
                        return;
                    }
                }
                // The email format is checked last, so a missing field or a bad tax number is
                // reported before a bad email.
                if(!PatternMatchingUtils.isEmailCorrect(mEtEmail.getText().toString())){
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.mall_hint_invoice_email_format, Toast.LENGTH_LONG);
                    return;
                }

                // For a waiting order nothing is sent to the server. The five values go back to
                // the caller in the result intent with result code 1001, and the caller is
                // expected to read them under these extra keys.
                if(mOrderBean.getOrderInfo().isWaitOrder()){
                    Intent intent = new Intent();
                    intent.putExtra("INVOICE_TYPE", lookUpType);
                    intent.putExtra("INVOICE_TITLE", mTvInvoiceTitle.getText().toString());
                    intent.putExtra("INVOICE_CONTENT", mTvContent.getText().toString());
                    intent.putExtra("INVOICE_NUM", mEtNum.getText().toString());
                    intent.putExtra("INVOICE_EMAIL", mEtEmail.getText().toString());
                    getActivity().setResult(1001, intent);
                    getActivity().finish();
                }else{
                    showLoadingView();
                    // MallRequestUtil builds the request from the order and the current form
                    // values. The loading view started just above is hidden again in the
                    // addInvoice callback.
                    getPresenter().addInvoice(MallRequestUtil.getInvoiceRequestBean(mOrderBean, mEtEmail.getText().toString(), lookUpType,
                            mTvInvoiceTitle.getText().toString(), mTvContent.getText().toString(), mEtNum.getText().toString()));
                }
            }
        });
    }

}
