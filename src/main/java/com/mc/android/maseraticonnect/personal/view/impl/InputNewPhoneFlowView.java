/*
 * Collects a new phone number and requests a verification code for it. Each text change re-runs
 * setConfirmBtnEnable, which enables the next button and updates the clear icon, prompt and
 * underline colour from the current input. Pressing next stores the number in phone and calls the
 * presenter. A zero-code reply opens the captcha screen with that number and closes this one. Of
 * the IVerificationCodeView callbacks, only sendVerificationCode has a body.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.PhoneVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IVerificationCodePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.VerificationCodePresenter;
import com.mc.android.maseraticonnect.personal.view.IVerificationCodeView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.TelephoneEditText;

public class InputNewPhoneFlowView extends PersonalCenterBaseLoadingFlowView<IVerificationCodePresenter>
        implements IVerificationCodeView, View.OnClickListener {

    private TextView mNextTV;
    private TextView mPromptTV;
    private TelephoneEditText mPhoneET;
    /**
     * Set by send and read by captchaIntent, so it holds the text as it was when next was pressed.
     */
    private String phone;
    private ImageView ivClear;
    private View vInterval;

    public InputNewPhoneFlowView(Activity activity) {
        super(activity);
    }

    public InputNewPhoneFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IVerificationCodePresenter createPresenter() {
        return new VerificationCodePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        setContentView(R.layout.input_new_phone_activity);
        Activity activity = getActivity();

        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(),clToolBar);

        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.phone_edit_title);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mNextTV = activity.findViewById(R.id.tv_next);
        mPromptTV = activity.findViewById(R.id.tv_prompt);
        ivClear = activity.findViewById(R.id.ivClear);
        vInterval = activity.findViewById(R.id.vInterval);
        mPhoneET = activity.findViewById(R.id.et_phone);
        mPhoneET.setTextColor(Color.parseColor("#333333"));

        // Both clicks are routed to onClick, which tells them apart by view id.
        mNextTV.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        // setConfirmBtnEnable is not called at start-up, so the next button, clear icon and prompt
        // keep their layout state until the first text change.
        mPhoneET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            send();
        } else if (id == R.id.ivClear) {
            mPhoneET.setText("");
        }
    }

    private void send() {
        // No check is made here; only the enabled state of the next button gates this call.
        phone = mPhoneET.getText().toString();
        showLoadingView();
        getPresenter().sendVerificationCode(new PhoneVerificationCodeRequest(phone));
    }

    @Override
    public void sendVerificationCode(BaseResponse<VerificationCodeResponse> verificationCodeResponse) {
        int code = verificationCodeResponse.getCode();
        hideLoadingView();
        // The captcha screen is started before this activity finishes, and it receives the stored
        // phone number.
        if (code == 0) {
            captchaIntent();
            getActivity().finish();
        }else if(code == 11043){
            CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.phone_input_new_dialog_title),
                    getActivity().getResources().getString(R.string.phone_input_new_dialog_btn),
                    new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {

                        }
                    }).show(getActivity().getFragmentManager(), "a");
        } else {
            // Any other non-zero code toasts the server message.
            CustomeDialogUtils.showUpdateToastNew(getContext(), verificationCodeResponse.getMsg(), 1);
        }
    }

    /**
     * These callbacks are empty because this screen only calls sendVerificationCode on the
     * presenter.
     */
    @Override
    public void submitVerificationCode(BaseResponse submitVerificationCodeResponse) {

    }

    @Override
    public void againSendVerificationCode(BaseResponse<VerificationCodeResponse> verificationCodeResponse) {

    }

    @Override
    public void resetSendVerificationCode(BaseResponse<VerificationCodeResponse> verificationCodeResponse) {

    }

    @Override
    public void resetSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> submitVerificationCodeResponse) {

    }

    @Override
    public void resetAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> verificationCodeResponse) {

    }

    @Override
    public void resetPinSendVerificationCode(BaseResponse<VerificationCodeResponse> verificationCodeResponse) {

    }

    @Override
    public void resetPinSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> submitVerificationCodeResponse) {

    }

    @Override
    public void resetPinAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> verificationCodeResponse) {

    }

    /**
     * 设置下一步按钮是否可以点
     */
    private void setConfirmBtnEnable() {
        String phoneStr = mPhoneET.getText().toString();

        // The button is enabled only when the pattern matches and the text has at least 11
        // characters; for example, a 10-digit entry leaves it disabled.
        boolean isCorrect = PatternMatchingUtils.isTelephoneCorrect(phoneStr);

        boolean hasPKPhoneSize = false;
        if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() >= 11) {
            hasPKPhoneSize = true;
        }

        if (isCorrect && hasPKPhoneSize) {
            mNextTV.setEnabled(true);
        } else {
            mNextTV.setEnabled(false);
        }

        // There are three display states. Empty hides the clear icon and prompt. A length of 11 or
        // more that fails the pattern shows both. Anything else (a short entry, or a valid one)
        // shows only the clear icon. Each state sets its own underline colour.
        if (TextUtils.isEmpty(phoneStr)) {
            ivClear.setVisibility(View.GONE);
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#D6D6D6"));
        } else if (hasPKPhoneSize && !isCorrect) {
            ivClear.setVisibility(View.VISIBLE);
            mPromptTV.setVisibility(View.VISIBLE);
            vInterval.setBackgroundColor(Color.parseColor("#EF2222"));
        }else{
            ivClear.setVisibility(View.VISIBLE);
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#0C2340"));
        }

    }

    private void captchaIntent(){
        // Opens the captcha route with from=1 and the phone number captured by send.
        Intent intent = Router.fromPath("/input/captcha");
        intent.putExtra("from",1);
        intent.putExtra("phoneNumber",phone);
        ActivityUtils.startActivity(getActivity(),intent);
    }
}
