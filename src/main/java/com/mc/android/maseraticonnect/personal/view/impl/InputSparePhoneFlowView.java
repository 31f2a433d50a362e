/*
 * Lets the user enter a spare phone number and ask for a verification code for it. Each text
 * change re-checks the number to switch the next button on or off and to update the clear icon,
 * the prompt and the divider colour. Pressing next shows the loading view and sends the number
 * through the presenter. When the presenter calls back with a success code, the screen opens the
 * captcha screen and forwards the entry mode and the number it sent.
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
import com.mc.android.maseraticonnect.personal.modle.account.SparePhoneVerificationCodeRequest;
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
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.TelephoneEditText;

/**
 * 输入并编辑 spare 手机号界面.
 */

public class InputSparePhoneFlowView extends PersonalCenterBaseLoadingFlowView<IVerificationCodePresenter> implements IVerificationCodeView, View.OnClickListener {

    /**
     * Input whose text drives both the button state and the request body; its current text is read
     * each time rather than cached.
     */
    private TelephoneEditText mPhoneET;
    private TextView mNextTV;
    private TextView mPromptTV;
    /**
     * Entry mode read from the launching intent's "from" extra (0 when absent); it picks the title
     * and hint and is passed on to the captcha screen.
     */
    private int mFrom;
    /**
     * Set only in send() and read later by captchaIntent(), so the captcha screen receives the
     * number that was actually submitted even if the field is edited while the request runs.
     */
    private String phoneNumber;
    private TextView tvTitle, tvHint;
    private ImageView ivClear;
    /**
     * Divider under the input whose background colour reflects the input state in
     * setConfirmBtnEnable().
     */
    private View vInterval;


    public InputSparePhoneFlowView(Activity activity) {
        super(activity);
    }

    public InputSparePhoneFlowView(Activity activity, IContentViewContainer iContentViewContainer) {
        super(activity, iContentViewContainer);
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
        // The content view must be set before any findViewById call below, or the lookups return
        // null.
        setContentView(R.layout.input_new_phone_activity);
        Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTitle = activity.findViewById(R.id.tvTitle);
        tvHint = activity.findViewById(R.id.tvHint);
        ivClear = activity.findViewById(R.id.ivClear);
        vInterval = activity.findViewById(R.id.vInterval);
        mNextTV = activity.findViewById(R.id.tv_next);
        mPromptTV = activity.findViewById(R.id.tv_prompt);
        mPhoneET = activity.findViewById(R.id.et_phone);
        mPhoneET.setTextColor(Color.parseColor("#333333"));
        // Only modes 4 and 5 change the title and hint; any other value keeps the texts defined in
        // the layout.
        mFrom = activity.getIntent().getIntExtra("from", 0);
        if(mFrom==4){
            tvTitle.setText(R.string.spare_set_title);
            tvHint.setText(R.string.spare_set_hint);
        }else if(mFrom==5){
            tvTitle.setText(R.string.spare_edit_title2);
            tvHint.setText(R.string.spare_edit_hint);
        }

        mNextTV.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        // Re-validates on every keystroke, so the button, prompt and divider always match the
        // current text.
        mPhoneET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The next button is disabled until the number passes validation, and a disabled view gets
        // no clicks, so send() only runs with an accepted number.
        if (viewId == R.id.tv_next) {
            send();

        } else if (viewId == R.id.ivClear) {
            mPhoneET.setText("");

        }
    }

    /**
     * 发送手机号验证码.
     * @param response 发送手机号验证码返回
     */
    @Override
    public void sendVerificationCode(BaseResponse<VerificationCodeResponse> response) {
        // Hides the loading view that send() showed, whether the request succeeded or failed.
        hideLoadingView();
        if(response.getCode()==0){
            // 跳转到输入验证码界面
            captchaIntent();
        }else {
            // On any non-zero code the server's message is shown and the user stays on this screen
            // to edit the number.
            CustomeDialogUtils.showUpdateToastNew(getContext(), response.getMsg(), 1);
        }
    }

    @Override
    public void againSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void submitVerificationCode(BaseResponse response) {

    }

    @Override
    public void resetSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> response) {

    }

    @Override
    public void resetPinSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetPinAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetPinSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> response) {

    }

    /**
     * 发送手机验证码.
     */
    private void send() {
        // Shown before the request and hidden again in sendVerificationCode().
        showLoadingView();
        phoneNumber = mPhoneET.getText().toString();
        // 发送spare手机号验证码
        getPresenter().sendSparePhoneVerificationCode(new SparePhoneVerificationCodeRequest(phoneNumber));
    }

    /**
     * 判断下一步按钮是否可用.
     * 手机号长度不小于 11 且格式正确时按钮可用; 长度足够但格式错误时显示提示.
     */
    private void setConfirmBtnEnable() {
        String phoneText = mPhoneET.getText().toString();
        boolean isPhoneEmpty = TextUtils.isEmpty(phoneText);
        // Despite its name, this flag is true when the text is non-empty and at least 11
        // characters long.
        boolean isLengthLess = !isPhoneEmpty && phoneText.length() >= 11;
        boolean isPhoneCorrect = PatternMatchingUtils.isTelephoneCorrect(phoneText);
        // Both checks must pass: a 10-character text leaves the flag false and keeps the button
        // disabled whatever the pattern result.
        mNextTV.setEnabled(isPhoneCorrect && isLengthLess);

        // Empty text hides the clear icon and the prompt and sets the divider to its grey colour.
        if(TextUtils.isEmpty(phoneText)){
            ivClear.setVisibility(View.GONE);
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#D6D6D6"));

        }else if(!isLengthLess||isPhoneCorrect){
            ivClear.setVisibility(View.VISIBLE);
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#0C2340"));

        }else {
            ivClear.setVisibility(View.VISIBLE);
            mPromptTV.setVisibility(View.VISIBLE);
            vInterval.setBackgroundColor(Color.parseColor("#EF2222"));
        }

    }

    private void captchaIntent(){
        // Only the entry mode and the number are forwarded as extras; the captcha screen carries
        // on the flow.
        final Intent intent2 = Router.fromPath("/input/captcha");
        intent2.putExtra("from", mFrom);
        intent2.putExtra("phoneNumber", phoneNumber);
        ActivityUtils.startActivity(getActivity(), intent2);
    }
}
