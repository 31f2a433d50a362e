/*
 * Runs the SMS-code step of the forgotten-password flow: the user proves ownership of a phone
 * number, then moves on to the password page. Tapping the code button checks the number's format
 * and sends a request through the presenter. The presenter answers through the view callbacks. A
 * success starts a 60-second countdown. Code 12000 opens a captcha dialog, and its result re-sends
 * the same request with a ticket attached. Tapping Next submits the phone number and code; on
 * success the returned salt and group go to the next page via a Router intent. Text listeners on
 * both fields re-check the whole form on every edit.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.dialog.CaptchaDialog;
import com.mc.android.maseraticonnect.account.modle.base.Captcha;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.presenter.IForgetPhonePresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.ForgetPhonePresenter;
import com.mc.android.maseraticonnect.account.view.IForgetPhoneView;
import com.mc.android.maseraticonnect.account.view.IRegisterPhoneView;
import com.mc.android.maseraticonnect.account.view.OnCaptchaListener;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.CaptchaEditText;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.TelephoneEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both the register-phone and the forget-phone presenter callbacks, and as
 * the click listener for the back, next and code buttons.
 */
public class ForgetPhoneFlowView extends AccountBaseLoadingFlowView<IForgetPhonePresenter> implements IRegisterPhoneView,
        IForgetPhoneView, View.OnClickListener {

    /**
     * Number read at the latest send attempt. The response handler copies it into phoneNumberCache
     * only when the send succeeds.
     */
    private String phoneNumber;
    /**
     * Number of the last successful send. It decides whether the next tap calls
     * sendVerificationCode or againSendVerificationCode.
     */
    private String phoneNumberCache;
    /**
     * Rebuilt on every send attempt, with or without captcha data.
     */
    VerificationCodeRequest request;

    private TextView mNextTV;
    private ImageView mBackIV;
    private TextView mCaptchaTV;
    private TelephoneEditText mPhoneET;
    private CaptchaEditText mCaptchaET;
    private TextView mPromptTV;
    private ConstraintLayout clToolBar;

    private TextView tvHint;

    private View vCaptcha, vPhoneNumber;

    /**
     * Created lazily by the first countdown and cleared in onDestroy, so a running countdown stops
     * updating views once the screen is gone.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Only assigned when environment 1 selects the Tencent captcha dialog.
     */
    private TCaptchaDialog mTCaptchaDialog = null;

    public ForgetPhoneFlowView(Activity activity) {
        super(activity);
    }

    public ForgetPhoneFlowView(Activity activity, IContentViewContainer parent) {
        super(activity, parent);
    }

    @Override
    protected IForgetPhonePresenter createPresenter() {
        return new ForgetPhonePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if no code was ever sent successfully, because only startCountDown creates
        // it.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    private void initView() {
        // The lookups below search the activity, so every id must exist in forget_phone_activity.
        setContentView(R.layout.forget_phone_activity);
        Activity activity = getActivity();
        mNextTV = activity.findViewById(R.id.tv_next);
        mBackIV = activity.findViewById(R.id.iv_back);
        mCaptchaTV = activity.findViewById(R.id.tv_captcha);
        mPhoneET = activity.findViewById(R.id.et_phone);
        mCaptchaET = activity.findViewById(R.id.et_captcha);
        mPromptTV = activity.findViewById(R.id.tv_prompt);
        clToolBar = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        vCaptcha = activity.findViewById(R.id.vCaptcha);
        vPhoneNumber = activity.findViewById(R.id.vPhoneNumber);
        tvHint = (TextView) activity.findViewById(R.id.tvHint);

        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        // Pads the toolbar so its content sits below the now-transparent status bar.
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        mNextTV.setOnClickListener(this);
        mBackIV.setOnClickListener(this);
        mCaptchaTV.setOnClickListener(this);

        registerListener();
    }

    private void registerListener() {
        // Both fields share one handler, so any keystroke in either field recomputes the prompt,
        // the underline colours and both buttons.
        mPhoneET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
        mCaptchaET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmBtnEnable();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            ForgetPhoneFlowView.this.getActivity().finish();
        } else if (id == R.id.tv_next) {
            handleSubmitVerificationCodeRequest();
        } else if (id == R.id.tv_captcha) {
            handleSendVerificationCodeRequest();
        }
    }

    @Override
    public void onSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> baseResponse) {
        handleSendVerificationCodeResponse(baseResponse);
    }

    @Override
    public void onAgainSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> baseResponse) {
        handleSendVerificationCodeResponse(baseResponse);
    }

    @Override
    public void onSubmitVerificationCodeResult(BaseResponse<SubmitVerificationCodeResponse> baseResponse) {
        // Closes the loading view opened in handleSubmitVerificationCodeRequest. Code 0 means
        // success, and its data must carry the salt and group.
        hideLoadingView();
        if (baseResponse.getCode() == 0) {
            passIntent(baseResponse.getData().getSalt(), baseResponse.getData().getGroup());
        } else {
            setPromptContentAndColor(baseResponse.getMsg());
        }
    }

    private void handleSendVerificationCodeRequest() {
        handleSendVerificationCodeRequest(null, null);
    }

    /**
     * A plain tap passes null for both arguments, so no Captcha is attached. After a captcha is
     * solved, the same method runs again with the ticket. Example: if the last success was for
     * 13800000000 and that number is typed again, againSendVerificationCode is used; a different
     * number, or no earlier success, uses sendVerificationCode.
     */
    private void handleSendVerificationCodeRequest(String ticket, String randStr) {
        phoneNumber = mPhoneET.getText().toString();
        if (checkPhoneFormat(phoneNumber)) {
            // The Captcha constructor takes randStr first and ticket second.
            request = new VerificationCodeRequest(phoneNumber, TextUtils.isEmpty(ticket) ? null : new Captcha(randStr, ticket));
            if (TextUtils.isEmpty(phoneNumberCache)) {
                getPresenter().sendVerificationCode(request);
            } else {
                if (phoneNumberCache.equals(phoneNumber)) {
                    getPresenter().againSendVerificationCode(request);
                } else {
                    getPresenter().sendVerificationCode(request);
                }
            }
        } else {
            // checkPhoneFormat has already set this colour and prompt; this repeats the same
            // state.
            setPhoneNumberViewColor(true);
            String prompt = ForgetPhoneFlowView.this.getActivity()
                    .getResources().getString(R.string.login_username_error);
            setPromptContentAndColor(prompt);
        }
    }

    private void handleSendVerificationCodeResponse(BaseResponse<VerificationCodeResponse> baseResponse) {
        hideLoadingView();
        if (baseResponse.getCode() == 0) {
            // The cache updates only on success, so a failed send keeps re-send mode tied to the
            // previously confirmed number.
            phoneNumberCache = phoneNumber;
            // Gives 61 ticks, labelled 60s down to 0s, before the button is re-enabled.
            startCountDown(60);
            tvHint.setText(getContext().getResources().getText(R.string.register_get_verification_code_succeed_hint) + " " + mPhoneET.getText().toString());
        } else if (baseResponse.getCode() == 12000) {
            showCaptchaDialog();
        } else {
            setPromptContentAndColor(baseResponse.getMsg());
        }
    }

    private void handleSubmitVerificationCodeRequest() {
        // This local hides the field of the same name, so submitting never changes phoneNumber or
        // the re-send decision.
        String phoneNumber = mPhoneET.getText().toString();
        String verificationCode = mCaptchaET.getText().toString();
        showLoadingView();
        // The country code is fixed at 86, matching the "+86" format used in handlePhoneNumber.
        getPresenter().submitVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, verificationCode));
    }

    private void passIntent(String salt, String group) {
        // The page at /forget/pass reads the extras PhoneNumber, salt and group. Finishing
        // afterwards removes this screen from the back stack.
        Intent intent = Router.fromPath("/forget/pass");
        intent.putExtra("PhoneNumber", mPhoneET.getText().toString());
        intent.putExtra("salt", salt);
        intent.putExtra("group", group);
        ActivityUtils.startActivityForResult(getActivity(), intent);
        getActivity().finish();
    }

    private void showCaptchaDialog() {
        // Environment 1 uses TCaptchaDialog, the others use the custom captcha dialog
        if (GetHostUtils.getCurrentEnvironment() == 1) {
            // A ret of 0 means solved, and the ticket and randstr are then sent back with the
            // request. Any other ret value does nothing. A JSONException, raised when "ret" is
            // missing, shows a toast instead.
            mTCaptchaDialog = new TCaptchaDialog(getActivity(), GetHostUtils.getCaptchaAppId(), new TCaptchaVerifyListener() {
                @Override
                public void onVerifyCallback(JSONObject jsonObject) {
                    try {
                        int retCode = jsonObject.getInt("ret");
                        if (retCode == 0) {
                            String ticket = jsonObject.optString("ticket");
                            String randstr = jsonObject.optString("randstr");
                            handleSendVerificationCodeRequest(ticket, randstr);} //返回ticket和randstr
                    } catch (JSONException e) {
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), "验证有误!请稍后再试", Toast.LENGTH_LONG);
                    }
                }
            }, null);
            mTCaptchaDialog.show();
        } else {
            CaptchaDialog dialog = new CaptchaDialog(getContext());
            dialog.setOnCaptchaListener(new OnCaptchaListener() {
                @Override
                public void onClickVerify(String validate, String seccode) {
                    // CaptchaDialog reports (validate, seccode). The seccode is used as the ticket
                    // and validate as the random string, so an empty seccode drops the captcha
                    // from the request.
                    handleSendVerificationCodeRequest(seccode, validate);
                }
            });
            dialog.show();
        }
    }

    /**
     * Formats an 11-digit number for display, e.g. "13812345678" becomes "+86 138 1234 5678".
     * substring(3, 7) needs at least 7 characters, or it throws StringIndexOutOfBoundsException.
     */
    private String handlePhoneNumber(String phoneNumber) {
        String str = phoneNumber;
        str = "+86 " + str.substring(0, 3) + " " + str.substring(3, 7) + " " + str.substring(7, str.length());
        return str;
    }

    /**
     * interval(0, 1, SECONDS) emits 0, 1, 2 … with the first tick immediate. take(time + 1) stops
     * after the tick equal to time. With 60 the label shows 60s down to 0s, then onComplete
     * restores it. Ticks are moved to the main thread because they touch views.
     */
    public void startCountDown(long time) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // onStart runs before the first tick, so the button cannot be tapped twice
                        // while the first label is pending.
                        mCaptchaTV.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mCaptchaTV.setText(ForgetPhoneFlowView.this.getActivity().getResources()
                                .getString(R.string.register_get_verification_code_again) + "  (" + (time - aLong) + "s)");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mCaptchaTV.setEnabled(true);
                        mCaptchaTV.setText(ForgetPhoneFlowView.this.getActivity()
                                .getResources().getString(R.string.register_get_verification_code));
                    }
                }));
    }

    /**
     * The prompt stays visible until setConfirmBtnEnable reaches its final branch, which is the
     * only place it is hidden.
     */
    private void setPromptContentAndColor(String content) {
        mPromptTV.setText(content);
        mPromptTV.setVisibility(View.VISIBLE);
    }

    /**
     * Length tests gate the error checks. A phone error shows only once at least 11 characters are
     * typed and the pattern fails. A code error shows only when the code has more than 6
     * characters, because "has input" needs 6 or more and "valid" needs exactly 6. Example: code
     * "123" shows nothing, "1234567" shows the code error. When the phone is partial, the code
     * error needs an empty-enough phone field. When the phone has 11 or more characters, it needs
     * a valid phone.
     */
    private void setConfirmBtnEnable() {
        String phoneStr = mPhoneET.getText().toString();
        String verificationStr = mCaptchaET.getText().toString();
        boolean checkPhone = PatternMatchingUtils.isTelephoneCorrect(phoneStr);
        boolean verificationCodeCheck = verificationStr.length() == 6;
        boolean phoneHasInput = !TextUtils.isEmpty(phoneStr) && phoneStr.length() >= 11;
        boolean verificationCodeHasInput = !TextUtils.isEmpty(verificationStr) && verificationStr.length() >= 6;

        String prompt = "";
        if (phoneHasInput && !checkPhone) {
            //手机号码不合法
            prompt = ForgetPhoneFlowView.this.getActivity()
                    .getResources().getString(R.string.login_username_error);
            setPromptContentAndColor(prompt);
            setPhoneNumberViewColor(true);
            setCaptchaViewColor(false);
        } else if (!phoneHasInput && verificationCodeHasInput && !verificationCodeCheck) {
            //验证码不合法
            prompt = ForgetPhoneFlowView.this.getActivity()
                    .getResources().getString(R.string.register_verification_code_error);
            setPromptContentAndColor(prompt);
            setPhoneNumberViewColor(false);
            setCaptchaViewColor(true);

        } else if (checkPhone && verificationCodeHasInput && !verificationCodeCheck
                ) {
            //验证码不合法
            prompt = ForgetPhoneFlowView.this.getActivity()
                    .getResources().getString(R.string.register_verification_code_error);
            setPromptContentAndColor(prompt);
            setPhoneNumberViewColor(false);
            setCaptchaViewColor(true);

        } else {
            mPromptTV.setVisibility(View.INVISIBLE);
            setPhoneNumberViewColor(false);
            setCaptchaViewColor(false);
        }

        // The code button follows only whether the phone field is empty; format is checked again
        // when it is tapped.
        if (!TextUtils.isEmpty(phoneStr)) {
            mCaptchaTV.setEnabled(true);
        } else {
            mCaptchaTV.setEnabled(false);
        }

        // Non-short-circuit & on booleans gives the same result as &&. Next needs a valid phone of
        // at least 11 characters and a code of exactly 6.
        if (checkPhone & verificationCodeCheck & phoneHasInput & verificationCodeHasInput) {
            mNextTV.setEnabled(true);
        } else {
            mNextTV.setEnabled(false);
        }
    }

    /**
     * Besides returning the result, this sets the phone underline colour and, on failure, shows
     * the username error prompt.
     */
    private boolean checkPhoneFormat(String phoneNumber) {
        //检验手机号码格式
        if (PatternMatchingUtils.isTelephoneCorrect(phoneNumber)) {
            setPhoneNumberViewColor(false);
            return true;
        } else {
            setPhoneNumberViewColor(true);
            String prompt = ForgetPhoneFlowView.this.getActivity()
                    .getResources().getString(R.string.login_username_error);
            setPromptContentAndColor(prompt);
            return false;
        }
    }

    /**
     * Red marks an error and grey is the normal underline; setCaptchaViewColor uses the same pair.
     */
    private void setPhoneNumberViewColor(boolean isError) {
        if (isError) {
            vPhoneNumber.setBackgroundColor(Color.parseColor("#EF2222"));
        } else {
            vPhoneNumber.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }

    private void setCaptchaViewColor(boolean isError) {
        if (isError) {
            vCaptcha.setBackgroundColor(Color.parseColor("#EF2222"));
        } else {
            vCaptcha.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }


}
