/*
 * Collects an email address, checks it as the user types, and on submit asks the presenter to send
 * a verification code to it. The text watcher strips spaces and reruns setConfirmBtnEnable, which
 * drives the prompt, underline color, next button and clear icon. send validates again, stores the
 * address, shows the loading view and calls the presenter. The reply reaches sendVerificationCode,
 * which hides the loading view and, on code 0, opens the captcha route with the "from" value and
 * that stored address.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.EmailVerificationCodeRequest;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingEmailFlowView extends
        PersonalCenterBaseLoadingFlowView<IVerificationCodePresenter> implements
        IVerificationCodeView, View.OnClickListener {

    private TextView tvTitle;
    private TextView tvHint;
    private TextView mNextTV;
    private TextView mPromptTV;
    private EditText mMailET;
    private View vInterval ;
    private ImageView ivClear;
    /**
     * Set by send and read by captchaIntent, so the address forwarded is the one submitted, not
     * whatever the field holds when the reply arrives.
     */
    private String email;
    /**
     * Read from the "from" intent extra; 3 and 2 choose the title and hint, and the value is
     * passed on to the captcha screen.
     */
    private int mFrom;

    public SettingEmailFlowView(Activity activity) {
        super(activity);
    }

    public SettingEmailFlowView(Activity activity,
                                IContentViewContainer viewContainer) {
        super(activity, viewContainer);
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
        setContentView(R.layout.setting_email_activity);
        final Activity activity = getActivity();

        ConstraintLayout clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tvTitle = (TextView) activity.findViewById(R.id.tvTitle);
        tvHint = (TextView) activity.findViewById(R.id.tvHint);
        ivClear = (ImageView) activity.findViewById(R.id.ivClear);
        vInterval = (View) activity.findViewById(R.id.vInterval);
        mNextTV = activity.findViewById(R.id.tv_next);
        mMailET = activity.findViewById(R.id.et_mail);
        mMailET.setTextColor(Color.parseColor("#333333"));
        mPromptTV = activity.findViewById(R.id.tv_prompt);

        mFrom = activity.getIntent().getIntExtra("from", 0);
        if (mFrom == 3){
            tvTitle.setText(R.string.email_edit_title);
            tvHint.setText(R.string.email_edit_hint);
        }else if (mFrom == 2){
            tvTitle.setText(R.string.email_set_title);
            tvHint.setText(R.string.email_set_hint);
        }

        mNextTV.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        mMailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strip any spaces out of the entered address
                if (s.toString().contains(" ")) {
                    // Splitting on spaces and joining the pieces drops every space, e.g. "ab c"
                    // becomes "abc". setText fires this watcher again, and that second pass finds
                    // no space and only runs the check.
                    String[] strings = s.toString().split(" ");
                    StringBuffer replaceTo = new StringBuffer();
                    for (int i = 0; i < strings.length; i++) {
                        replaceTo.append(strings[i]);
                    }
                    mMailET.setText(replaceTo.toString());
                    // Puts the cursor at the offset where this edit began.
                    mMailET.setSelection(start);
                }
                setConfirmBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            send();
        } else if (id == R.id.ivClear) {
            // setText("") fires the watcher, which marks the empty field invalid. The next two
            // lines then hide the prompt and restore the normal underline, so clearing does not
            // look like an error; the next button stays disabled and the clear icon hidden.
            mMailET.setText("");
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#0C2340"));
        }
    }

    @Override
    public void sendVerificationCode(final BaseResponse<VerificationCodeResponse> response) {
        int result = response.getCode();
        // Loading is hidden for both outcomes; only code 0 moves on to the captcha screen,
        // otherwise the server message is toasted and the user stays here.
        hideLoadingView();
        if (result == 0){
            captchaIntent();
        }else {
            CustomeDialogUtils.showUpdateToastNew(getContext(),response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    private void send() {
        // Trimmed and saved in the field for captchaIntent to forward.
        email = mMailET.getText().toString().trim();
        // Checked again even though the button is only enabled for a valid address; an invalid one
        // shows the prompt and sends nothing.
        if (!PatternMatchingUtils.isEmailCorrect(email)){
            mPromptTV.setVisibility(View.VISIBLE);
            return;
        }
        showLoadingView();
        EmailVerificationCodeRequest request = new EmailVerificationCodeRequest(email);
        getPresenter().sendVerificationCode(request);
    }

    private void setConfirmBtnEnable() {
        // This local email shadows the field, so typing never changes the address that send
        // stored.
        String email = mMailET.getText().toString().trim();
        if (PatternMatchingUtils.isEmailCorrect(email)){
            mPromptTV.setVisibility(View.GONE);
            vInterval.setBackgroundColor(Color.parseColor("#0C2340"));
            mNextTV.setEnabled(true);
        }else {
            mPromptTV.setVisibility(View.VISIBLE);
            vInterval.setBackgroundColor(Color.parseColor("#EF2222"));
            mNextTV.setEnabled(false);
        }

        // The clear icon shows whenever the field holds any text, valid or not.
        if (TextUtils.isEmpty(mMailET.getText().toString())) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    private void captchaIntent(){
        // The captcha screen receives the mFrom value under "from" and the submitted address under
        // "Email".
        Intent intent = Router.fromPath("/input/captcha");
        intent.putExtra("from",mFrom);
        intent.putExtra("Email",email);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    private boolean isEmail(String strEmail) {
        // Returns false for empty or null input. Otherwise it needs a full match: word characters
        // with optional parts joined by -, + or ., then @, then a domain with at least one
        // dot-separated part.
        if (TextUtils.isEmpty(strEmail))
            return false;
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * This view acts only on sendVerificationCode; the remaining IVerificationCodeView callbacks
     * have empty bodies here.
     */
    @Override
    public void againSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void submitVerificationCode(BaseResponse response) {

    }

    @Override
    public void resetAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetPinAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetPinSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {

    }

    @Override
    public void resetSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> response) {

    }

    @Override
    public void resetPinSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> response) {

    }
}
