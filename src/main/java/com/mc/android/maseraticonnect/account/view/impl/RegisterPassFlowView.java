/*
 * Drives the password step of phone-number registration: the user types a password twice, each
 * keystroke re-checks both fields against PatternMatchingUtils.isPasswordCorrect and against each
 * other, and the next button is enabled only after both pass and match. initView, run from
 * onCreate, must come first, because it binds every view field and reads the phone number, salt
 * and group from the launching Intent. handleSetPassWordRequest later passes salt, group and the
 * typed password to SRPUtils.encryptData and hands the result to the presenter. The presenter
 * answers through onSetPasswordResult and the two agreement callbacks, which advance the step
 * indicator and route to login, open a protocol page, or toast the server message.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse;
import com.mc.android.maseraticonnect.account.presenter.IRegisterPassPresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.RegisterPassPresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.view.IRegisterPassView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.PasswordEditText;

/**
 * Screen logic is kept outside the Activity: the host Activity is passed in, views are found
 * through it, and the RegisterPassPresenter built by createPresenter does the requests and calls
 * back through IRegisterPassView.
 */
public class RegisterPassFlowView extends AccountBaseLoadingFlowView<IRegisterPassPresenter> implements
        IRegisterPassView, View.OnClickListener {

    private TextView mCommitTV;
    private ImageView mBackIV;
    private TextView mPromptTV;
    private TextView mTvAgreement;

    /**
     * First entry; on submit only this field's text is read and encrypted.
     */
    private PasswordEditText mPassET;
    private PasswordEditText mPassET2;

    /**
     * Obtained once in initView and reused for every submit attempt.
     */
    private CustomSRPClient mCustomSRPClient;
    /**
     * phoneNumber, salt and group come from Intent extras; password is filled only when the user
     * submits.
     */
    private String phoneNumber, password, salt, group;
    /**
     * Overwritten by whichever agreement link was tapped last, just before the matching presenter
     * request.
     */
    private String contentId;

    private CheckBox cbProtocol;
    /**
     * vPassword1 and vPassword2 are recoloured by setPassword1ViewColor and setPassword2ViewColor;
     * vStep2 is recoloured when registration succeeds.
     */
    private View vPassword1, vPassword2, vStep2;
    private TextView tvRegisterHint3;
    private ImageView ivStep3;
    private ConstraintLayout clToolBar;

    public RegisterPassFlowView(Activity activity) {
        super(activity);
    }

    public RegisterPassFlowView(Activity activity, IContentViewContainer view) {
        super(activity, view);
    }

    @Override
    protected IRegisterPassPresenter createPresenter() {
        return new RegisterPassPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // The layout is set before any lookup because every field below is found through the
        // Activity's view hierarchy.
        setContentView(R.layout.register_pass_activity);
        Activity mActivity = getActivity();

        mCommitTV = (TextView) mActivity.findViewById(R.id.tv_next);
        mBackIV = (ImageView) mActivity.findViewById(R.id.iv_back);
        mPromptTV = (TextView) mActivity.findViewById(R.id.tv_prompt);
        mTvAgreement = (TextView) mActivity.findViewById(R.id.tv_agreement);

        mPassET = (PasswordEditText) mActivity.findViewById(R.id.et_pass);
        mPassET2 = (PasswordEditText) mActivity.findViewById(R.id.et_pass2);

        cbProtocol = mActivity.findViewById(R.id.cbProtocol);
        vPassword1 = mActivity.findViewById(R.id.vPassword1);
        vPassword2 = mActivity.findViewById(R.id.vPassword2);
        tvRegisterHint3 = mActivity.findViewById(R.id.tvRegisterHint3);
        vStep2 = mActivity.findViewById(R.id.vStep2);
        ivStep3 = mActivity.findViewById(R.id.ivStep3);
        clToolBar = mActivity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        // Only back, next and the agreement text get this listener; taps on the agreement links
        // are handled by their ClickableSpans, and the agreement view's id matches no branch in
        // onClick.
        mBackIV.setOnClickListener(this);
        mCommitTV.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);

        mCustomSRPClient = SRPUtils.getCustomSRPClient();

        registerListener();

        // getStringExtra returns null for a missing extra, and that null reaches
        // SRPUtils.encryptData unchanged when the user submits.
        phoneNumber = getActivity().getIntent().getStringExtra("PhoneNumber");
        salt = getActivity().getIntent().getStringExtra("salt");
        group = getActivity().getIntent().getStringExtra("group");

        setAgreementView();
    }

    /**
     * Two text listeners re-validate on each keystroke and set both the prompt and the button; two
     * focus listeners only show the format message when a non-empty, invalid field loses focus.
     */
    private void registerListener() {
        mPassET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //点击密码1，动态检测密码1复杂度、密码2复杂度、密码1密码2是否一致
                boolean passWord2Correct = PatternMatchingUtils.isPasswordCorrect(mPassET2.getText().toString());
                // The checks run in this order: second field, then first field, then equality. For
                // example, with the first field "abc" and a valid second entry, the second check
                // passes and the first fails, so the button is disabled and the prompt is hidden
                // with the format message loaded.
                if (passWord2Correct) {
                    boolean passWord1Correct = PatternMatchingUtils.isPasswordCorrect(mPassET.getText().toString());
                    if (passWord1Correct) {
                        boolean isTwoPasswordCorrect = mPassET.getText().toString().equals(mPassET2.getText().toString());
                        if (isTwoPasswordCorrect) {
                            mPromptTV.setVisibility(View.INVISIBLE);
                            mCommitTV.setEnabled(true);
                        } else {
                            mPromptTV.setVisibility(View.VISIBLE);
                            mCommitTV.setEnabled(false);
                            mPromptTV.setText(R.string.register_password_error2);
                        }
                    } else {
                        mPromptTV.setVisibility(View.INVISIBLE);
                        mCommitTV.setEnabled(false);
                        mPromptTV.setText(R.string.register_password_error1);
                    }
                } else {
                    // When the second field is invalid or empty, the button state is left as it
                    // was; only the prompt changes, showing the mismatch message when the second
                    // field has any text.
                    if (!TextUtils.isEmpty(mPassET2.getText().toString())) {
                        mPromptTV.setVisibility(View.VISIBLE);
                        mPromptTV.setText(R.string.register_password_error2);
                    } else {
                        mPromptTV.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        //重复输入密码
        mPassET2.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //点击密码2，动态检测密码2复杂度、密码1复杂度、密码1密码2是否一致
                boolean passWord1Correct = PatternMatchingUtils.isPasswordCorrect(mPassET.getText().toString());
                // This mirrors the first listener with the fields swapped, except that the outer
                // failure branch shows the format message instead of the mismatch message.
                if (passWord1Correct) {
                    boolean passWord2Correct = PatternMatchingUtils.isPasswordCorrect(mPassET2.getText().toString());
                    if (passWord2Correct) {
                        boolean isTwoPasswordCorrect = mPassET.getText().toString().equals(mPassET2.getText().toString());
                        if (isTwoPasswordCorrect) {
                            mPromptTV.setVisibility(View.INVISIBLE);
                            mCommitTV.setEnabled(true);
                        } else {
                            mPromptTV.setVisibility(View.VISIBLE);
                            mCommitTV.setEnabled(false);
                            mPromptTV.setText(R.string.register_password_error2);
                        }
                    } else {
                        mPromptTV.setVisibility(View.INVISIBLE);
                        mCommitTV.setEnabled(false);
                        mPromptTV.setText(R.string.register_password_error1);
                    }
                } else {
                    if (!TextUtils.isEmpty(mPassET.getText().toString())) {
                        mPromptTV.setVisibility(View.VISIBLE);
                        mPromptTV.setText(R.string.register_password_error1);
                    } else {
                        mPromptTV.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        //当输入框从有焦点变为无焦点时候，检测输入是否合法
        mPassET.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                //当输入框从有焦点变为无焦点时候，检测输入是否合法
                if (oldFocus == mPassET && newFocus != mPassET) {
                    String pass = mPassET.getText().toString();
                    boolean passIsCorrect = PatternMatchingUtils.isPasswordCorrect(pass);
                    // An empty field is never flagged, so tabbing past a blank field leaves the
                    // prompt as it was.
                    if (!TextUtils.isEmpty(pass) && !passIsCorrect) {
                        mPromptTV.setVisibility(View.VISIBLE);
                        mPromptTV.setText(R.string.register_password_error1);
                    }
                }
            }
        });

        mPassET2.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                //如果原先有焦点的控件是当前输入框，并且失去焦点后的控件不是当前控件，则判断当前输入是否合法
                if (oldFocus == mPassET2 && newFocus != mPassET2) {
                    String pass = mPassET2.getText().toString();
                    boolean passIsCorrect = PatternMatchingUtils.isPasswordCorrect(pass);
                    if (!TextUtils.isEmpty(pass) && !passIsCorrect) {
                        mPromptTV.setVisibility(View.VISIBLE);
                        mPromptTV.setText(R.string.register_password_error1);
                    }
                }
            }
        });
    }

    /**
     * The text is built in display order, plain, link, plain, link, with single spaces between,
     * because each append adds to the end of what is already there.
     */
    private void setAgreementView() {
        mTvAgreement.setText(getActivity().getString(R.string.login_agreement_5));
        mTvAgreement.append(" ");

        SpannableString spannableString1 = new SpannableString(getActivity().getString(R.string.login_agreement_2));
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The content id depends on the system language; the presenter's answer arrives in
                // getUserAgreementProtocol.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-2";
                } else {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-3";
                }
                getPresenter().getUserAgreementProtocol(contentId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link drawing, including the underline, and the next
                // line then replaces only the colour.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0C2340"));
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.append(spannableString1);
        mTvAgreement.append(" ");

        mTvAgreement.append(getActivity().getString(R.string.login_agreement_4));
        mTvAgreement.append(" ");

        SpannableString spannableString2 = new SpannableString(getActivity().getString(R.string.login_agreement_3));
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both language branches assign the same id; the presenter's answer arrives in
                // getPrivacyAgreementProtocol.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-1";
                } else {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-1";
                }
                getPresenter().getPrivacyAgreementProtocol(contentId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0C2340"));
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.append(spannableString2);

        // Without LinkMovementMethod the spans would be drawn but taps would not reach their
        // onClick.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // The dispatch is by view id, so a view that shares this listener but matches neither id
        // does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.tv_next) {
            handleSetPassWordRequest();
        }
    }

    @Override
    public void onSetPasswordResult(BaseResponse<SetPasswordResponse> result) {
        hideLoadingView();
        if (result.getCode() == 0) {
            // On success the step indicator is updated by selecting the step 3 icon and giving the
            // step connector and step 3 label the same colour as the agreement links.
            ivStep3.setImageResource(R.drawable.icon_step_selected);
            vStep2.setBackgroundColor(Color.parseColor("#0C2340"));
            tvRegisterHint3.setTextColor(Color.parseColor("#0C2340"));
            CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.register_succeed_title), getActivity().getResources().getString(R.string.register_succeed_content), getActivity().getResources().getString(R.string.register_succeed_btn), new GeneralHintDialog.OnClickLeftListener() {
                @Override
                public void onClickLeftListener() {
                    CustomeDialogUtils.cancleDialog();
                    Intent intent = Router.fromPath("/login");
                    ActivityUtils.startActivityForResult(getActivity(), intent);
                    getActivity().finish();
                }
            }).show(getActivity().getFragmentManager(), "a");

        } else {
            // Any non-zero code shows the server's message and leaves the user on this screen to
            // retry.
            CustomeDialogUtils.showUpdateToastNew(getActivity(), result.getMsg(), 1);
        }
    }

    @Override
    public void getUserAgreementProtocol(BaseResponse<ProtocolResponse> response) {
        // All three conditions must hold to open the page; a success code with null data or an
        // empty cosUrl still falls through to the toast.
        if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())) {
            userRegistrationIntent(response.getData().getCosUrl());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> response) {
        if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())) {
            privacyIntent(response.getData().getCosUrl());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * The protocol checkbox gates submission before any loading UI or network work begins.
     */
    private void handleSetPassWordRequest() {
        if (!cbProtocol.isChecked()) {
            //未勾选同意隐私协议
            CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.register_agreement), getActivity().getResources().getString(R.string.register_agreement_btn), new GeneralHintDialog.OnClickLeftListener() {
                @Override
                public void onClickLeftListener() {

                }
            }).show(getActivity().getFragmentManager(), "a");
            return;
        }
        // The password is read at submit time and encrypted with the SRP client, salt and group;
        // the request's second argument is always an empty string here.
        showLoadingView();
        password = mPassET.getText().toString();
        // Only the first field is read, which relies on the text listeners having enabled the next
        // button only after an equality check.
        getPresenter().setPassword(new SetPasswordRequest(SRPUtils.encryptData(mCustomSRPClient, password, salt, group), ""));
    }

    /**
     * Works out the prompt and button state from both fields at once. The prompt shows the first
     * matching case in priority order: the first field is invalid, the first is empty and the
     * second invalid, the first is valid and the second invalid, or both are valid but different.
     * For example, first "" and second "x" invalid hits the second case and shows the format
     * message.
     */
    private void setConfirmBtnEnable() {
        //校验密码是否合法
        String mPassET1Text = mPassET.getText().toString();
        String mPassET2Text = mPassET2.getText().toString();
        boolean isPassword1Correct = PatternMatchingUtils.isPasswordCorrect(mPassET1Text);
        boolean isPassword2Correct = PatternMatchingUtils.isPasswordCorrect(mPassET2Text);
        boolean isInputPassword1NotEmpty = !TextUtils.isEmpty(mPassET1Text);
        boolean isInputPassword2NotEmpty = !TextUtils.isEmpty(mPassET2Text);
        //密码格式不正确，提示
        if (isInputPassword1NotEmpty && !isPassword1Correct) {
            setHintText(getActivity().getResources().getString(R.string.register_password_error1));
        } else if (!isInputPassword1NotEmpty && isInputPassword2NotEmpty && !isPassword2Correct) {
            setHintText(getActivity().getResources().getString(R.string.register_password_error1));
        } else if (isPassword1Correct && isInputPassword2NotEmpty && !isPassword2Correct) {
            setHintText(getActivity().getResources().getString(R.string.register_password_error1));
        } else if (isPassword1Correct && isPassword2Correct && !mPassET1Text.equals(mPassET2Text)) {
            setHintText(getActivity().getResources().getString(R.string.register_password_error2));
        } else {
            mPromptTV.setVisibility(View.INVISIBLE);
        }

        //校验两次输入密码均不为空
        boolean isBothNotEmpty = isInputPassword1NotEmpty & isInputPassword2NotEmpty;
        boolean isPasswordRight = isPassword1Correct & isPassword2Correct & isBothNotEmpty;
        //如果两次密码均合法，并且相同，则按钮可以点击，否则标灰
        if (mPassET1Text.equals(mPassET2Text) & isPasswordRight) {
            mCommitTV.setEnabled(true);
        } else {
            mCommitTV.setEnabled(false);
        }
    }

    /**
     * The prompt is made visible before its text is set, so a prompt left hidden with stale text
     * by the listeners shows the new message.
     */
    private void setHintText(String hint) {
        mPromptTV.setVisibility(View.VISIBLE);
        mPromptTV.setText(hint);
    }

    /**
     * The two protocol launches differ only in the "type" extra, 3 here and 2 in privacyIntent;
     * the URL is the cosUrl already checked as non-empty.
     */
    private void userRegistrationIntent(String url) {
        Intent intent = Router.fromPath("/register/protocol");
        intent.putExtra("url", url);
        intent.putExtra("type", 3);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    private void privacyIntent(String url) {
        Intent intent = Router.fromPath("/register/protocol");
        intent.putExtra("url", url);
        intent.putExtra("type", 2);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * isRed selects the first of two fixed colours for the underline view of the first field;
     * setPassword2ViewColor does the same for the second field.
     */
    private void setPassword1ViewColor(boolean isRed) {
        if (isRed) {
            vPassword1.setBackgroundColor(Color.parseColor("#EF2222"));
        } else {
            vPassword1.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }

    private void setPassword2ViewColor(boolean isRed) {
        if (isRed) {
            vPassword2.setBackgroundColor(Color.parseColor("#EF2222"));
        } else {
            vPassword2.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }
}
