/*
 * Drives an invoice-entry screen. On create it inflates the layout, reads the launch intent and
 * asks the presenter for the user's stored bill info, then fills the form from the reply. The
 * bill's title type picks the branch: type 0 hides the tax-number row and loads personal info for
 * the header, and any other type shows the row and loads enterprise info. The intent extra "from"
 * picks both the price source and the submit call: 0x13 saves bill info and returns the form as an
 * activity result, while 0x11 places a billing request for an order and then just finishes. Each
 * presenter reply arrives through the IInputInvoiceView callbacks below.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.BillRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BillResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.EnterpriseResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FlowPresenter;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IInputInvoiceView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;

public class InputInvoiceFlowView extends PersonalCenterBaseLoadingFlowView<IFlowPresenter>
        implements IInputInvoiceView {

    private TextView mBillTypeTV;
    private TextView mCommitTV;
    private TextView mBillHeadTV;
    private TextView mContentTV;
    private TextView mPriceTV;
    private LineEditText mEmailET;
    private LineEditText mNumET;
    private LinearLayout mNumLL;
    private ImageView ivBack;

    /**
     * Result of the first presenter call; it stays null until getBillInfo sees code 0, and submit
     * returns early while it is null.
     */
    private BillResponse mBillResponse;
    private FlowResponse.BodyBean mFlowBean;
    private String mDin;
    /**
     * Launch mode from the intent extra "from", defaulting to 0. Only 0x13 and 0x11 choose a price
     * and a submit call; with any other value submit sends no request.
     */
    private int mFrom;
    /**
     * Order number, read from the intent only in 0x11 mode and sent only with the billing request.
     */
    private String mOrderNum;

    public InputInvoiceFlowView(Activity activity) {
        super(activity);
    }

    public InputInvoiceFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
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
        setContentView(R.layout.input_invoice_activity);
        Activity activity = getActivity();
        mBillTypeTV = activity.findViewById(R.id.tv_bill_type);
        mBillHeadTV = activity.findViewById(R.id.tv_bill_head);
        mContentTV = activity.findViewById(R.id.tv_content);
        mPriceTV = activity.findViewById(R.id.tv_price);
        mNumET = activity.findViewById(R.id.et_num);
        mEmailET = activity.findViewById(R.id.et_email);
        mCommitTV = activity.findViewById(R.id.tv_commit);
        mNumLL = activity.findViewById(R.id.ll_num);
        mNumET.setTextColor(ResourcesUtils.getColor(R.color.color7));
        mEmailET.setTextColor(ResourcesUtils.getColor(R.color.color7));

        ivBack = activity.findViewById(R.id.ivBack);
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        // Makes the status bar transparent with light text and pads the toolbar by the status
        // bar's height.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(),clToolBar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mCommitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSavaBillRequest();
            }
        });
        // Runs last because it writes into the views looked up above.
        initData();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        mFrom = intent.getIntExtra("from", 0);
        // In 0x13 mode the price is the serialized flow bean's market price, so the "flow_bean"
        // extra must be present or getMarketPrice throws.
        if (mFrom == 0x13) {
            mFlowBean = (FlowResponse.BodyBean) intent.getSerializableExtra("flow_bean");
            mPriceTV.setText(mFlowBean.getMarketPrice() + "");
        } else if (mFrom == 0x11) {
            String priceTotal = intent.getStringExtra("priceTotal");
            mPriceTV.setText(priceTotal);
            mOrderNum = intent.getStringExtra("orderNo");
        }
        mDin = intent.getStringExtra("din");
        // The loading view stays up across the bill-info call and, for non-zero title types, the
        // enterprise call that follows.
        showLoadingView();
        // The user identifier kept in shared preferences scopes the lookup, together with the din
        // from the intent.
        getPresenter().getBillInfo(TXSharedPreferencesUtils.getValue("user_identifier"), mDin);
    }

    @Override
    public void getBillInfo(BaseResponse<BillResponse> billResponse) {
        // On a non-zero code mBillResponse stays null, so the commit button does nothing from then
        // on.
        int code = billResponse.getCode();
        if (code == 0) {
            mBillResponse = billResponse.getData();
            handleGetBillInfoResponse();
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), billResponse.getMsg(), 1);
        }

    }

    private void handleGetBillInfoResponse() {
        int invoiceTitleType = mBillResponse.getInvoiceTitleType();
        // For type 0, loading is hidden now, and the personal-info reply fills the header. For any
        // other type, loading stays up until getEnterpriseInfo hides it.
        if (invoiceTitleType == 0) {
            hideLoadingView();
            mNumLL.setVisibility(View.GONE);
            mBillTypeTV.setText(getActivity().getResources().getString(R.string.flow_invoice_detail_individual));
            getPresenter().getPersonalInfo(new PersonalInfoRequest(IovKernel.getQQAppId(),IovKernel.getWeChatAppId()));
        } else {
            mNumLL.setVisibility(View.VISIBLE);
            mBillTypeTV.setText(getActivity().getResources().getString(R.string.flow_invoice_detail_enterprise));
            // Prefills the tax number from the stored bill so the user can edit it.
            mNumET.setText(mBillResponse.getComputerNum());
            getPresenter().getEnterpriseInfo();
        }
        // The stored email is prefilled in both branches.
        mEmailET.setText(mBillResponse.getEmail());
    }

    private void sendSavaBillRequest() {
        String sNumber = mNumET.getText().toString();
        String sEmail = mEmailET.getText().toString();
        if (mBillResponse == null) {
            return;
        }
        int invoiceTitleType = mBillResponse.getInvoiceTitleType();

        // Type 1 needs both fields, a valid email and a trimmed tax number of exactly 18 or 20
        // characters. For example, 18 passes and 19 is rejected. Every other type checks only the
        // email.
        if (invoiceTitleType == 1) {
            if (TextUtils.isEmpty(sNumber) || TextUtils.isEmpty(sEmail)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "请补全必填信息后提交", 1);
                return;
            }

            if (!PatternMatchingUtils.isEmailCorrect(sEmail)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "请输入正确的邮箱", 1);
                return;
            }

            if ((sNumber.trim().length() == 18 || sNumber.trim().length() == 20) == false ) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "请输入18-20位数字加字母税号", 1);
                return;
            }
        } else{
            if (TextUtils.isEmpty(sEmail)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "请补全必填信息后提交", 1);
                return;
            }

            if (!PatternMatchingUtils.isEmailCorrect(sEmail)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "请输入正确的邮箱", 1);
                return;
            }
        }


        BillRequest billRequest = new BillRequest();

        // The int type is sent as a string, so 1 becomes "1".
        billRequest.setInvoiceTitleType(invoiceTitleType + "");
        // The tax number is attached only for type 1, even though a type-0 form may still hold
        // text in the hidden field.
        if (invoiceTitleType == 1) {
            billRequest.setComputerNum(sNumber);
        }
        billRequest.setEmail(sEmail);
        // Only the 0x11 billing call carries the order number, the header text as the invoice
        // title, and the invoice type char '0'.
        if (mFrom == 0x11) {
            billRequest.setOrderNo(mOrderNum);
            billRequest.setInvoiceTitle(mBillHeadTV.getText().toString());
            billRequest.setInvoiceType('0');
        }
        showLoadingView();
        // The loading view shown above is hidden by whichever callback, saveBillInfo or
        // makeBilling, answers this request.
        if (mFrom == 0x13) {
            getPresenter().saveBillInfo(TXSharedPreferencesUtils.getValue("user_identifier"), billRequest);
        } else if (mFrom == 0x11) {
            getPresenter().makeBilling(TXSharedPreferencesUtils.getValue("user_identifier"), billRequest);
        }
    }

    @Override
    public void saveBillInfo(BaseResponse baseResponse) {
        // Loading is hidden before the code check, so it clears on both success and failure.
        hideLoadingView();
        int codeSave = baseResponse.getCode();
        if (codeSave == 0) {
            // On success, the form goes back to the caller with result code 1001 and the bundle
            // keys read below.
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("invoiceTitle", mBillHeadTV.getText().toString());
            bundle.putString("computerNum", mNumET.getText().toString());
            bundle.putString("email", mEmailET.getText().toString());
            // The title type is returned as a char: 0 maps to '0', and any other value (for
            // example 2) maps to '1'.
            if (0 == mBillResponse.getInvoiceTitleType()) {
                bundle.putChar("invoiceTitleType", '0');
            } else {
                bundle.putChar("invoiceTitleType", '1');
            }
            data.putExtras(bundle);
            getActivity().setResult(1001, data);
            getActivity().finish();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    @Override
    public void getEnterpriseInfo(BaseResponse<EnterpriseResponse> response) {
        hideLoadingView();
        int code = response.getCode();
        if (code == 0) {
            EnterpriseResponse enterpriseResponse = response.getData();
            // Puts the enterprise name into the header; this also ends the loading started by
            // initData for non-zero title types.
            mBillHeadTV.setText(enterpriseResponse.getEnterpriseName());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void makeBilling(BaseResponse response) {
        hideLoadingView();
        int code = response.getCode();
        if (code == 0) {
            // Billing success finishes without setting a result, unlike saveBillInfo.
            getActivity().finish();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }

    }


    @Override
    public void getPersonalInfo(BaseResponse<PersonalInfoResponse> response) {
        // A non-zero code is ignored, leaving the header as laid out.
        int code = response.getCode();
        if (code == 0) {
            PersonalInfoResponse personalInfoResponse = response.getData();
            // The reply is stored in the PersonalInfoUtils singleton before its name is used as
            // the invoice header.
            PersonalInfoUtils.getInstance().savePersonalInfo(personalInfoResponse);
            String name = personalInfoResponse.getName();
            mBillHeadTV.setText(name);
        }
    }
}
