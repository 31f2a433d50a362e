/*
 * Drives the phone-number step of registration: the user enters a number, asks for a verification
 * code, then submits number and code to move on to the password screen. Clicks are forwarded to
 * the presenter, and its results come back through the IRegisterPhoneView callbacks, which are
 * handled here. A send may be answered with a request for a captcha; the captcha result re-enters
 * the same send path carrying a ticket. A successful send starts a countdown that locks the resend
 * button. Every edit in either field revalidates the input, which drives the prompt text, the
 * underline colors and whether the next button is enabled.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.dialog.CaptchaDialog;
import com.mc.android.maseraticonnect.account.modle.base.Captcha;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.presenter.IRegisterPhonePresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.RegisterPhonePresenter;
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
 * 注册界面
 */

public class RegisterPhoneFlowView extends AccountBaseLoadingFlowView<IRegisterPhonePresenter> implements IRegisterPhoneView, View.OnClickListener {
    /**
     * Kept only while the platform captcha dialog path is used; it is rebuilt each time
     * showCaptchaDialog takes that branch.
     */
    private TCaptchaDialog mTCaptchaDialog = null;

    private ConstraintLayout clToolBar;
    private Button mNextTV;
    private ImageView mBackIV;
    private TextView mCaptchaTV;
    private TelephoneEditText mPhoneET;
    private CaptchaEditText mCaptchaET;
    private TextView mPromptTV;
    /**
     * Created lazily by startCountDown and cleared in onDestroy so that countdown ticks stop
     * touching views after the screen is gone.
     */
    private CompositeDisposable mCompositeDisposable;
    private View vCaptcha;
    private View vPhoneNumber;
    private TextView tvHint;
    /**
     * Number taken from the field at the moment a send was requested; it is copied into
     * phoneNumberCache only after the server accepts the send.
     */
    private String phoneNumber;
    /**
     * Last number for which a send succeeded. If the next send uses the same number, it goes
     * through againSendVerificationCode instead of sendVerificationCode.
     */
    private String phoneNumberCache;
    /**
     * Rebuilt on every send attempt, so a captcha retry replaces the previous request rather than
     * reusing it.
     */
    VerificationCodeRequest request;

    public RegisterPhoneFlowView(Activity activity) {
        super(activity);
    }

    public RegisterPhoneFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IRegisterPhonePresenter createPresenter() {
        return new RegisterPhonePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The disposable only exists after a successful send has started a countdown, so it can
        // still be null here.
        if(mCompositeDisposable!=null) {
            mCompositeDisposable.clear();
        }
    }

    private void initView() {
        setContentView(R.layout.register_phone_activity);
        Activity activity = getActivity();
        clToolBar = activity.findViewById(R.id.clToolBar);
        mNextTV =  activity.findViewById(R.id.tv_next);
        mBackIV = activity.findViewById(R.id.iv_back);
        mCaptchaTV =  activity.findViewById(R.id.tv_captcha);
        mPhoneET =  activity.findViewById(R.id.et_phone);
        mCaptchaET =  activity.findViewById(R.id.et_captcha);
        mPromptTV =  activity.findViewById(R.id.tv_prompt);
        vCaptcha = activity.findViewById(R.id.vCaptcha);
        vPhoneNumber = activity.findViewById(R.id.vPhoneNumber);
        tvHint = activity.findViewById(R.id.tvHint);

        //状态栏文字改成黑色
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        //更换ContraintLayout 给Toolbar设置paddingTop适配刘海屏
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);


        mNextTV.setOnClickListener(this);
        mBackIV.setOnClickListener(this);
        mCaptchaTV.setOnClickListener(this);

        registerListener();
    }

    private void registerListener() {
        // Both fields share one validator, so every keystroke in either field recomputes the
        // prompt, the underline colors and the next button state from the current text of both
        // fields.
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
            getActivity().finish();
        } else if (id == R.id.tv_next) {
            handleSubmitVerificationCodeRequest();
        } else if (id == R.id.tv_captcha) {
            handleSendVerificationCodeRequest();
        }
    }

    @Override
    public void onSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> responseBeans) {
        handleSendVerificationCodeResponse(responseBeans);
    }

    /**
     * A resend is handled the same way as a first send, so success, captcha and error handling
     * stay identical for both presenter calls.
     */
    @Override
    public void onAgainSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> responseBeans) {
        handleSendVerificationCodeResponse(responseBeans);
    }

    @Override
    public void onSubmitVerificationCodeResult(BaseResponse<SubmitVerificationCodeResponse> responseBeans) {
        hideLoadingView();

        // Code 0 carries the salt and group that the password step needs. Any other code shows the
        // server message and stays on this screen.
        if (responseBeans.getCode() == 0) {
            passIntent(responseBeans.getData().getSalt(), responseBeans.getData().getGroup());
        }else {
            setPromptContentAndColor(responseBeans.getMsg());

        }
    }

    private void handleSendVerificationCodeRequest() {
        handleSendVerificationCodeRequest(null, null);
    }

    /**
     * Shared by the resend button (ticket and randstr null) and by both captcha callbacks, which
     * pass the solved ticket back in. An empty ticket means no Captcha object is attached to the
     * request.
     */
    private void handleSendVerificationCodeRequest(String ticket, String randstr) {
        phoneNumber = mPhoneET.getText().toString();
        if(checkPhoneFormat(phoneNumber)) {
            // Captcha takes randstr first and ticket second, which is the reverse of this method's
            // parameter order.
            request = new VerificationCodeRequest(phoneNumber,
                    TextUtils.isEmpty(ticket) ? null : new Captcha(randstr, ticket));
            // Example: the first successful send for 12345678901 caches that number. Pressing
            // resend with the same number calls againSendVerificationCode, while editing the
            // number first goes back to sendVerificationCode.
            if(TextUtils.isEmpty(phoneNumberCache)) {
                getPresenter().sendVerificationCode(request);
            }else {
                if (phoneNumberCache.equals(phoneNumber)) {
                    getPresenter().againSendVerificationCode(request);
                }else {
                    getPresenter().sendVerificationCode(request);
                }
            }
        }else {
            setPhoneNumberViewColor(true);
            setPromptContentAndColor(getActivity().getResources().getString(R.string.login_username_error));
        }
    }

    /**
     * Only a code 0 response updates phoneNumberCache. A failed or captcha-gated send therefore
     * leaves the previous cache in place.
     */
    private void handleSendVerificationCodeResponse(BaseResponse<VerificationCodeResponse> responseBeans) {
        hideLoadingView();
        if(responseBeans.getCode() == 0) {
            phoneNumberCache = phoneNumber;
            // With 60 the button shows 60s down to 0s and is then re-enabled, because
            // startCountDown emits second + 1 ticks.
            startCountDown(60);
            tvHint.setText(getContext().getResources().getText(R.string.register_get_verification_code_succeed_hint)
                    + " " + mPhoneET.getText().toString());
        }else if(responseBeans.getCode() == 12000) {
            showCaptchaDialog();
        }else if(responseBeans.getCode() == 12006) {
            setPromptContentAndColor(getActivity().getResources().getString(R.string.register_get_verification_code_error));
        }else {
            setPromptContentAndColor(responseBeans.getMsg());
        }
    }


    /**
     * No local validation happens here. The next button is only enabled once setConfirmBtnEnable
     * has accepted both fields.
     */
    private void handleSubmitVerificationCodeRequest() {
        String phone = mPhoneET.getText().toString();
        String code = mCaptchaET.getText().toString();
        showLoadingView();
        // The first argument is the fixed literal "86"; the number and code are sent exactly as
        // typed.
        getPresenter().submitVerificationCode(new SubmitVerificationCodeRequest("86", phone,code));
    }

    /**
     * The password screen receives the typed phone number plus the server-issued salt and group as
     * intent extras.
     */
    private void passIntent(String salt, String group) {
        Intent intent = Router.fromPath("/register/password");
        intent.putExtra("PhoneNumber", mPhoneET.getText().toString());
        intent.putExtra("salt", salt);
        intent.putExtra("group", group);
        ActivityUtils.startActivityForResult(getActivity(), intent);
        // Finishing this activity after starting the next one means going back from the password
        // screen does not return to this step.
        getActivity().finish();
    }

    /**
     * Which dialog appears depends on the environment value from GetHostUtils. Both paths end in
     * the same call with ticket and randstr.
     */
    private void showCaptchaDialog() {
        if(GetHostUtils.getCurrentEnvironment() == 1) {
            mTCaptchaDialog = new TCaptchaDialog(getActivity(), GetHostUtils.getCaptchaAppId(),
                    new TCaptchaVerifyListener() {
                        @Override
                        public void onVerifyCallback(JSONObject json) {
                            try {
                                // A nonzero ret does nothing, so the user simply stays on the
                                // screen without a retried send.
                                if (json.getInt("ret") == 0) {
                                    String ticket = json.optString("ticket");
                                    String randstr = json.optString("randstr");
                                    handleSendVerificationCodeRequest(ticket, randstr);
                                }
                            } catch (JSONException e) {
                                CustomeDialogUtils.showUpdateToastNew(getActivity(), "验证有误!请稍后再试",
                                        1);
                            }
                        }
                    }, null);

            mTCaptchaDialog.show();
        }else {
            CaptchaDialog captchaDialog = new CaptchaDialog(getActivity());
            captchaDialog.setOnCaptchaListener(new OnCaptchaListener() {
                @Override
                public void onClickVerify(String randstr, String ticket) {
                    handleSendVerificationCodeRequest(ticket, randstr);

                }
            });
            captchaDialog.show();
        }
    }

    /**
     * Formats an 11-character number by grouping: 12345678901 becomes "+86 123 4567 8901". Input
     * shorter than 7 characters makes substring throw.
     */
    private String handlePhoneNumber(String str) {
        String newStr = "+86 " + str.substring(0, 3) + " " + str.substring(3, 7) + " " +
                str.substring(7, str.length());
        return newStr;
    }

    /**
     * Observable.interval starts at 0 and take(second + 1) lets values 0 through second through,
     * so the label counts from second down to 0. Completion then restores the original text and
     * re-enables the button.
     */
    public void startCountDown(final long second) {
        if(mCompositeDisposable==null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Every successful send adds a new countdown, and the disposables already in the container
        // are left running.
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)//设置循环次数
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribeWith(new DisposableObserver<Long>() {//订阅事件
                    @Override
                    protected void onStart() {
                        super.onStart();
                        mCaptchaTV.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long value) {
                        mCaptchaTV.setText(getActivity().getResources()
                                .getString(R.string.register_get_verification_code_again)
                                + "  ("+ (second - value) + "s)");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mCaptchaTV.setEnabled(true);
                        mCaptchaTV.setText(getActivity().getResources()
                                .getString(R.string.register_get_verification_code));
                    }
                }));
    }


    /**
     * Only ever shows the prompt. Hiding it is left to setConfirmBtnEnable when input becomes
     * valid.
     */
    private void setPromptContentAndColor(String message) {
        mPromptTV.setText(message);
        mPromptTV.setVisibility(View.VISIBLE);
    }

    /**
     * phoneEmpty is true once the number has at least 11 characters, and capchaEmpty once the code
     * has at least 6. This keeps errors hidden while the user is still typing. Example: a valid
     * number with code "12345" falls to the last branch, so the prompt is hidden and the button
     * stays disabled; code "1234567" hits the third branch and shows the code error.
     */
    private void setConfirmBtnEnable() {
        String phoneNumber = mPhoneET.getText().toString();
        String captcha = mCaptchaET.getText().toString();


        boolean phoneCorrent = PatternMatchingUtils.isTelephoneCorrect(phoneNumber);
        boolean captchaCorrent = captcha.length() == 6? true: false;
        boolean phoneEmpty = TextUtils.isEmpty(phoneNumber) ? false : (phoneNumber.length() >= 11);
        boolean capchaEmpty = TextUtils.isEmpty(captcha) ? false : (captcha.length() >= 6);

        //手机号错误
        if(phoneEmpty && (phoneCorrent == false)) {
            setPromptContentAndColor(getActivity().getResources().getString(R.string.login_username_error));
            setPhoneNumberViewColor(true);
            setCaptchaViewColor(false);
        }else if((phoneEmpty == false) && capchaEmpty && (captchaCorrent == false)) {
            setPromptContentAndColor(getActivity().getResources().getString(R.string.register_verification_code_error));
            setPhoneNumberViewColor(false);
            setCaptchaViewColor(true);
        }else if(phoneCorrent && capchaEmpty && (captchaCorrent == false)) {
            setPromptContentAndColor(getActivity().getResources().getString(R.string.register_verification_code_error));
            setPhoneNumberViewColor(false);
            setCaptchaViewColor(true);
        }else {
            mPromptTV.setVisibility(View.INVISIBLE);
            setPhoneNumberViewColor(false);
            setCaptchaViewColor(false);
        }

        // The button is enabled only when the number has at least 11 characters and passes the
        // pattern check, and the code is exactly 6 characters long.
        if (phoneEmpty & phoneCorrent & captchaCorrent & capchaEmpty) {
            mNextTV.setEnabled(true);
        }else {
            mNextTV.setEnabled(false);
        }

    }

    /**
     * Validates the current field text rather than the parameter. The two are the same at the only
     * call site, where phoneNumber was just read from the field.
     */
    private boolean checkPhoneFormat(String phoneNumber) {
        boolean phoneCorrent = PatternMatchingUtils.isTelephoneCorrect(mPhoneET.getText().toString());
        if(phoneCorrent) {
            setPhoneNumberViewColor(false);
            return true;
        }else {
            setPhoneNumberViewColor(true);
            setPromptContentAndColor(getActivity().getResources().getString(R.string.login_username_error));
            return false;
        }
    }

    /**
     * true marks the underline with the error color, false restores the normal color;
     * setCaptchaViewColor below works the same way for the code field.
     */
    private void setPhoneNumberViewColor(boolean status) {
        if(status) {
            vPhoneNumber.setBackgroundColor(Color.parseColor("#EF2222"));
        }else {
            vPhoneNumber.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }

    private void setCaptchaViewColor(boolean status) {
        if(status) {
            vCaptcha.setBackgroundColor(Color.parseColor("#EF2222"));
        }else {
            vCaptcha.setBackgroundColor(Color.parseColor("#D6D6D6"));
        }
    }

}
