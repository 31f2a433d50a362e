/*
 * Drives a phone-and-password login screen that authenticates through an SRP exchange, passing the
 * password only to the SRP helper and never in a request. A login tap is allowed only when the
 * protocol checkbox is ticked; it stores the typed phone and password and asks the presenter for a
 * challenge. The challenge callback turns the password and the server's salt, group and public key
 * into the two values of the login request, and the login callback checks the server's evidence
 * message with the same SRP client. A verified login, or a status check not returning 11008, then
 * fetches the user's language, and that callback routes to the next screen. Challenge code 12000
 * opens a captcha whose result repeats the challenge, while text and focus listeners keep the
 * error prompt and login button in step with the input.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.dialog.CaptchaDialog;
import com.mc.android.maseraticonnect.account.modle.base.Captcha;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeRequest;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LanguageRequest;
import com.mc.android.maseraticonnect.account.modle.login.LanguageResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.presenter.ILoginPresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.LoginPresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.mc.android.maseraticonnect.account.view.ILoginView;
import com.mc.android.maseraticonnect.account.view.OnCaptchaListener;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.PasswordEditText;
import com.tencent.cloud.uikit.widget.edittext.TelephoneEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 登录界面
 */
public class LoginFlowView extends AccountBaseLoadingFlowView<ILoginPresenter> implements ILoginView, View.OnClickListener {
    private TextView mRegisterTV;
    private TextView mForgetPassTV;
    private Button mLoginTV;
    private TextView mPromptTV;
    private TelephoneEditText mPhoneET;
    private PasswordEditText mPassET;
    private CheckBox mCbProtocol;
    private View mUsernameV;
    private View mPasswordV;
    private TextView mTvAgreement;
    /**
     * Holds the SRP client state between the challenge and login callbacks: the instance that
     * derived the login values is also the one that verifies the server's evidence, so it must not
     * be replaced between those two steps.
     */
    private CustomSRPClient mCustomSRPClient;
    /**
     * Phone text captured at the login tap; both captcha handlers reuse it to repeat the
     * challenge, so it reflects the field at tap time, not later edits.
     */
    private String mPhone;
    /**
     * Password captured at the same tap and consumed by challenge() when deriving the SRP values.
     */
    private String mPassword;
    private LoginResponse mLoginResponse;
    /**
     * Set only after a verified interactive login; getLanguage reads it to choose between the
     * success dialog and going straight to mainIntent, and the auto-login path does not set it.
     */
    private boolean mIsShowDialog;
    /**
     * Dialog built by the SDK branch of showCaptchaDialog; it stays null until that branch runs.
     */
    private TCaptchaDialog mTCaptchaDialog = null;
    /**
     * Content id of the last tapped agreement link, chosen by system language just before the
     * presenter request.
     */
    private String contentId;

    public LoginFlowView(Activity activity) {
        super(activity);
    }

    public LoginFlowView(Activity activity, IContentViewContainer contentViewContainer) {
        super(activity, contentViewContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The presenter behind every getPresenter() call here; its results come back through the
     * ILoginView callbacks below (challenge, login, checkLoginStatus, getLanguage and the two
     * protocol methods).
     */
    @Override
    protected ILoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Sets the layout first, since every view below is looked up on the activity, then builds the
     * agreement text, wires click, text and focus listeners and obtains the SRP client.
     */
    private void initView() {
        setContentView(R.layout.login_activity);
        Activity activity = getActivity();

        Log.d("aaabbb", "跳转类==============00" + getPackName());

        mRegisterTV = activity.findViewById(R.id.tv_register);
        mForgetPassTV = activity.findViewById(R.id.tv_forget_pass);

        mLoginTV = activity.findViewById(R.id.tv_login);
        mPromptTV = activity.findViewById(R.id.tv_prompt);

        mPhoneET = activity.findViewById(R.id.et_phone);
        mPassET = activity.findViewById(R.id.et_pass);
        mUsernameV = activity.findViewById(R.id.vUsername);
        mPasswordV = activity.findViewById(R.id.vPassword);

        mCbProtocol = activity.findViewById(R.id.cb_protocol);
        mTvAgreement = activity.findViewById(R.id.tv_agreement);
        setAgreementView();

        mLoginTV.setOnClickListener(this);
        mForgetPassTV.setOnClickListener(this);
        mRegisterTV.setOnClickListener(this);
        registerListener();

        // Obtained once per creation; challenge() derives with it and login() verifies with it.
        mCustomSRPClient = SRPUtils.getCustomSRPClient();
    }

    /**
     * Builds the agreement line as agreement_1, the agreement_2 link, agreement_4 and the
     * agreement_3 link, with one space between parts; each link span covers its whole string.
     */
    private void setAgreementView() {
        mTvAgreement.setText(getActivity().getString(R.string.login_agreement_1));
        mTvAgreement.append(" ");
        SpannableString spannableString1 = new SpannableString(getActivity().getString(R.string.login_agreement_2));

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Picks the user-agreement content id by system language; the presenter's answer
                // arrives in getUserAgreementProtocol.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-2";
                } else {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-3";
                }
                getPresenter().getUserAgreementProtocol(contentId);
            }

            //设置链接文字颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Only the color is overridden after the base styling, so the link keeps the
                // default link underline.
                ds.setColor(Color.parseColor("#0C2340"));
            }
        };
        spannableString1.setSpan(clickableSpan1, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.append(spannableString1);

        mTvAgreement.append(" ");
        mTvAgreement.append(getActivity().getString(R.string.login_agreement_4));
        mTvAgreement.append(" ");

        SpannableString spannableString2 = new SpannableString(getActivity().getString(R.string.login_agreement_3));
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Picks the privacy content id; the presenter's answer arrives in
                // getPrivacyAgreementProtocol.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-1";
                } else {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-1";
                }
                getPresenter().getPrivacyAgreementProtocol(contentId);
            }

            //设置链接文字颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0C2340"));
            }
        };
        spannableString2.setSpan(clickableSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.append(spannableString2);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so
        // neither link would respond.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Each text listener treats the other field as the gate: the prompt's visibility follows the
     * other field, and the login button is only set once the other field passes its check.
     */
    private void registerListener() {
        mPhoneET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: password valid and phone half typed gives a hidden prompt and a
                // disabled button; password non-empty but invalid shows the prompt with whatever
                // text it last had and leaves the button state as it was.
                String password = mPassET.getText().toString();
                if (PatternMatchingUtils.isPasswordCorrect(password)) {
                    mPromptTV.setVisibility(View.INVISIBLE);
                    if (PatternMatchingUtils.isTelephoneCorrect(mPhoneET.getText().toString())) {
                        mLoginTV.setEnabled(true);
                    } else {
                        mLoginTV.setEnabled(false);
                    }
                } else if (!TextUtils.isEmpty(mPassET.getText().toString())) {
                    mPromptTV.setVisibility(View.VISIBLE);
                } else {
                    mPromptTV.setVisibility(View.INVISIBLE);
                }
            }
        });
        mPassET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone listener: phone valid means the password decides the button;
                // a non-empty invalid phone shows the prompt without changing its text or the
                // button.
                if (PatternMatchingUtils.isTelephoneCorrect(mPhoneET.getText().toString())) {
                    mPromptTV.setVisibility(View.INVISIBLE);
                    if (PatternMatchingUtils.isPasswordCorrect(mPassET.getText().toString())) {
                        mLoginTV.setEnabled(true);
                    } else {
                        mLoginTV.setEnabled(false);
                    }
                } else if (!TextUtils.isEmpty(mPhoneET.getText().toString())) {
                    mPromptTV.setVisibility(View.VISIBLE);
                } else {
                    mPromptTV.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Global focus listeners fire on any focus change in the window; the check keeps only the
        // moment focus leaves the phone field, and only a non-empty invalid phone sets the
        // username error text.
        mPhoneET.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (oldFocus == mPhoneET && newFocus != mPhoneET) {
                    String phone = mPhoneET.getText().toString();
                    boolean isphone = PatternMatchingUtils.isTelephoneCorrect(phone);
                    if (!TextUtils.isEmpty(phone) && !isphone) {
                        mPromptTV.setVisibility(View.VISIBLE);
                        mPromptTV.setText(R.string.login_username_error);
                    }
                }
            }
        });
        mPassET.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Same pattern for the password field: leaving it with non-empty text that fails
                // the check shows the password error.
                if (oldFocus == mPassET && newFocus != mPassET) {
                    String pass = mPassET.getText().toString();
                    boolean isPass = PatternMatchingUtils.isPasswordCorrect(pass);
                    if (!TextUtils.isEmpty(pass) && !isPass) {
                        mPromptTV.setVisibility(View.VISIBLE);
                        mPromptTV.setText(R.string.login_password_error);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; register and forgot-password open their routes, and login goes on
        // only when the protocol checkbox is ticked.
        int i = v.getId();
        if (i == R.id.tv_register) {
            registerIntent();
        } else if (i == R.id.tv_forget_pass) {
            forgetPassIntent();
        } else if (i == R.id.tv_login) {
            //判断用户是否点击同意登录协议
            if (mCbProtocol.isChecked()) {
                handleLoginRequest();
            } else {
                // Unticked checkbox: a hint dialog asks for agreement, and its button handler does
                // nothing more, so no request is sent.
                CustomeDialogUtils.showDialog(null, getActivity().getResources().getString(R.string.login_agree_protocol),
                        getActivity().getResources().getString(R.string.login_dialog_determine), new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {

                            }
                        }).show(getActivity().getFragmentManager(), "a");
            }

        }
    }

    @Override
    public void challenge(BaseResponse<ChallengeResponse> response) {
        // Code 0 derives the login values, 12000 asks for a captcha, 12008 shows the username
        // warning and anything else toasts the server message; each non-zero branch hides the
        // loading view, while code 0 keeps it up unless derivation fails.
        int code = response.getCode();
        if (code == 0) {
            ChallengeResponse bean = response.getData();
            Log.i("aaa", "防水墙后" + GsonHelper.getGson().toJson(bean));
            // 加密处理，明文变密文，生成 A 和 M 参数
            String salt = bean.getSalt();
            String group = bean.getGroup();
            String publicKey = bean.getPublicKey();
            // Uses the password captured in handleLoginRequest; a null result means derivation
            // failed, so the flow stops with a generic failure toast instead of sending a login
            // request.
            String[] result = SRPUtils.generateAuthenticateInfo(mCustomSRPClient, mPassword,
                    salt, group, publicKey);
            if (null == result) {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.common_request_failed, 1);
                return;
            }
            // Salt, group and server public key are cached under these keys only after derivation
            // succeeds; result[0] and result[1] then become the two fields of the login request.
            TXCacheManager.getInstance().put("srp_salt", bean.getSalt());
            TXCacheManager.getInstance().put("srp_group", bean.getGroup());
            TXCacheManager.getInstance().put("srp_server_public_key", bean.getPublicKey());
            // 登录
            getPresenter().login(new LoginRequest(result[0], result[1]));
        } else if (12000 == code) {
            // 弹出验证码
            hideLoadingView();
            showCaptchaDialog();
        } else if (12008 == code) {
            // 用户名无效
            hideLoadingView();
            showNoUsernameDialog();
        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void login(BaseResponse<LoginResponse> response) {
        // Code 0 is accepted only if the server's evidence message verifies against the same SRP
        // client that derived the request values.
        int code = response.getCode();
        if (code == 0) {
            String evidenceMessage = response.getData().getEvidenceMessage();
            boolean check = SRPUtils.verifyEvidenceMessage(mCustomSRPClient, evidenceMessage);
            if (check) {
                // On success the language fetch starts, the identifier is saved under
                // user_identifier for later auto-login, the login manager handles the response,
                // and mIsShowDialog makes the language callback show the success dialog; the
                // loading view is not hidden on this path.
                getPresenter().getLanguage(new LanguageRequest(response.getData().getIdentifier()));

                TXSharedPreferencesUtils.setValue("user_identifier", response.getData().getIdentifier());
                LoginManager.getInstance().handleLoginSuccess(response.getData());
                mIsShowDialog = true;
            } else {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.common_request_failed, 1);
            }
        } else if (12012 == code) {
            // Code 12012 shows the same warning dialog as an unknown username, with a button that
            // does nothing more.
            hideLoadingView();
            CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning, getActivity().getResources().getString(R.string.login_dialog_error),
                    getActivity().getResources().getString(R.string.login_dialog_determine), new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {

                        }
                    }).show(getActivity().getFragmentManager(), "a");

        } else {
            hideLoadingView();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void checkLoginStatus(BaseResponse response) {
        // Any code other than 11008 counts as a live session: auto login runs and the language is
        // fetched with the identifier saved by an earlier login, and because this path does not
        // set mIsShowDialog, getLanguage then calls mainIntent directly. Code 11008 leaves the
        // user here.
        hideLoadingView();
        int code = response.getCode();
        if (code != 11008) {
            //自动登录
            LoginManager.getInstance().handleAutoLogin();
            getPresenter().getLanguage(new LanguageRequest(TXSharedPreferencesUtils.getValue("user_identifier")));
        }
    }

    @Override
    public void getLanguage(BaseResponse<LanguageResponse> response) {
        // Maps the server locale to the stored language: zh_CN gives zh, en_US gives en and any
        // other value falls back to zh. A non-zero code leaves the stored language as it was but
        // still navigates below.
        if (response.getCode() == 0) {
            if (response.getData().getIovLocal().equals("zh_CN")) {
                TXSharedPreferencesUtils.setValue("language", "zh");
            } else if (response.getData().getIovLocal().equals("en_US")) {
                TXSharedPreferencesUtils.setValue("language", "en");
            } else {
                TXSharedPreferencesUtils.setValue("language", "zh");
            }
        }
        if (mIsShowDialog) {
            showLoginSucceedDialog();
        } else {
            mainIntent();
        }
    }

    @Override
    public void getUserAgreementProtocol(BaseResponse<ProtocolResponse> response) {
        // Opens the protocol screen only for code 0 with a non-empty URL; otherwise it toasts the
        // server message, even when the code is 0.
        if (response.getCode() == 0) {
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())) {
                userRegistrationIntent(response.getData().getCosUrl());
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);

        }
    }

    @Override
    public void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> response) {
        // Same rule as the user agreement, but opens the privacy variant of the protocol screen.
        if (response.getCode() == 0) {
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())) {
                privacyIntent(response.getData().getCosUrl());
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);

        }
    }

    private void handleLoginRequest() {
        // Loading is shown before the request, and the challenge callback hides it on any failure.
        showLoadingView();
        mPhone = mPhoneET.getText().toString();
        mPassword = mPassET.getText().toString();
        // Only the phone goes into the challenge; the fixed first argument "86" is also used by
        // both captcha retries.
        getPresenter().challenge(new ChallengeRequest("86", mPhone));
    }

    private void showCaptchaDialog() {
        // Uses the SDK captcha when the current environment is 1 and the in-app CaptchaDialog
        // otherwise; in both, a solved captcha repeats the challenge for mPhone with the random
        // string and ticket, which re-enters challenge().
        if (GetHostUtils.getCurrentEnvironment() == 1) {
            mTCaptchaDialog = new TCaptchaDialog(getActivity(), GetHostUtils.getCaptchaAppId(), new TCaptchaVerifyListener() {
                @Override
                public void onVerifyCallback(JSONObject res) {
                    try {
                        int retCode = res.getInt("ret");
                        // Only ret 0 counts, and any other value sends nothing; a missing ret key
                        // makes getInt throw JSONException, which shows the error toast.
                        if (retCode == 0) {
                            String ticket = res.optString("ticket");
                            String randStr = res.optString("randstr");
                            ChallengeRequest req = new ChallengeRequest(
                                    "86", mPhone, new Captcha(randStr, ticket));
                            getPresenter().challenge(req);
                            // The loading view was hidden before the captcha opened, so it is
                            // shown again for the repeated challenge.
                            showLoadingView();
                        }
                    } catch (JSONException e) {
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), "验证有误!请稍后再试", 1);
                    }
                }
            }, null);
            mTCaptchaDialog.show();
        } else {
            CaptchaDialog captchaDialog = new CaptchaDialog(getContext());
            captchaDialog.setOnCaptchaListener(new OnCaptchaListener() {
                @Override
                public void onClickVerify(String randStr, String ticket) {
                    ChallengeRequest req = new ChallengeRequest("86",
                            mPhone, new Captcha(randStr, ticket));
                    getPresenter().challenge(req);
                    showLoadingView();
                }
            });
            captchaDialog.show();
        }
    }

    private void showLoginSucceedDialog() {
        // Its confirm button is the way on after an interactive login, since getLanguage shows
        // this dialog instead of calling mainIntent.
        CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.login_dialog_title),
                getActivity().getResources().getString(R.string.login_dialog_content), getActivity().getResources().getString(R.string.login_dialog_determine),
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        mainIntent();
                    }
                }).show(getActivity().getFragmentManager(), "a");
    }

    private void showNoUsernameDialog() {
        CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning, getActivity().getResources().getString(R.string.login_dialog_error),
                getActivity().getResources().getString(R.string.login_dialog_determine), new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {

                    }
                }).show(getActivity().getFragmentManager(), "a");
    }

    private void showAutoLoginSucceedDialog() {
        // Same dialog with the automatic-login title; its button also leads to mainIntent.
        CustomeDialogUtils.showDialog(getActivity().getResources().getString(R.string.login_dialog_title_automatic),
                getActivity().getResources().getString(R.string.login_dialog_content), getActivity().getResources().getString(R.string.login_dialog_determine),
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        mainIntent();
                    }
                }).show(getActivity().getFragmentManager(), "a");
    }

    private void setConfirmBtnEnable() {
        // Recomputes prompt and button from both fields together. Example: phone empty and
        // password "ab" failing the check gives the password error; phone filled but invalid gives
        // the username error whatever the password; phone valid and password empty hides the
        // prompt and disables the button.
        String phone = mPhoneET.getText().toString();
        String password = mPassET.getText().toString();
        boolean isPhone = PatternMatchingUtils.isTelephoneCorrect(phone);
        boolean isPass = PatternMatchingUtils.isPasswordCorrect(password);
        boolean text = !TextUtils.isEmpty(phone);
        boolean textPass = !TextUtils.isEmpty(password);
        if (text && !isPhone) {
            mPromptTV.setVisibility(View.VISIBLE);
            mPromptTV.setText(R.string.login_username_error);
        } else if (!text && textPass && !isPass) {
            mPromptTV.setVisibility(View.VISIBLE);
            mPromptTV.setText(R.string.login_password_error);
        } else if (isPhone && textPass && !isPass) {
            mPromptTV.setVisibility(View.VISIBLE);
            mPromptTV.setText(R.string.login_password_error);
        } else {
            mPromptTV.setVisibility(View.INVISIBLE);
        }

        // Enabled only when both fields are non-empty and pass their checks; the non-short-circuit
        // & evaluates all four terms but yields the same result as &&.
        if (isPhone & text & textPass & isPass) {
            mLoginTV.setEnabled(true);
        } else {
            mLoginTV.setEnabled(false);
        }
    }

    private void registerIntent() {
        // Started for a result through ActivityUtils; unlike mainIntent, this does not finish the
        // login activity.
        final Intent intent = Router.fromPath("/register/phone");
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    private void forgetPassIntent() {
        final Intent intent = Router.fromPath("/forget/phone");
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    private void userRegistrationIntent(String url) {
        // Both agreement links open the same protocol route; besides the URL, the type extra
        // differs, 3 here and 2 in privacyIntent.
        final Intent intent = Router.fromPath("/register/protocol");
        intent.putExtra("url", url);
        intent.putExtra("type", 3);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    private void privacyIntent(String url) {
        final Intent intent = Router.fromPath("/register/protocol");
        intent.putExtra("url", url);
        intent.putExtra("type", 2);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears empowerAction so a value set for this login cannot steer a later mainIntent to
        // the empower route.
        TXSharedPreferencesUtils.setValue("empowerAction", "");
    }
    private String getPackName(){
        // Reads the packName extra of the launching intent; it is null when that extra is absent.
        return getActivity().getIntent().getStringExtra("packName");
    }
    private void mainIntent() {
        // Saves the trimmed phone, then routes to /empower only when empowerAction equals the one
        // fixed action string, and to /main when it is empty or holds any other value; finish()
        // then removes the login screen so back does not return to it.
        TXSharedPreferencesUtils.setValue("phone", mPhoneET.getText().toString().trim());
        String intent1 = TXSharedPreferencesUtils.getValue("empowerAction");
        Log.i("aaa","登录==="+intent1);
        final Intent intent = Router.fromPath(TextUtils.isEmpty(intent1)||!intent1.equals("com.example.empdemp")?"/main":
                "/empower");
        ActivityUtils.startActivityForResult(getActivity(), intent);
        getActivity().finish();
    }
}
