/*
 * Runs a verification-code entry screen whose behaviour depends on an integer "from" extra read
 * from the launching intent. initView sets the title and prompt, then either starts a 60-second
 * resend countdown at once (modes 1 to 5) or asks the presenter to send a code first (modes 10 and
 * 12). When every pin cell is filled, the code goes to a presenter method picked by mode. Results
 * return through the IVerificationCodeView callbacks, which dismiss the wait dialog, restart the
 * countdown, show errors or route onward. A 12000 response on the reset send paths opens a
 * captcha, and its result re-requests the code.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.dialog.CaptchaDialog;
import com.mc.android.maseraticonnect.account.modle.base.Captcha;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.mc.android.maseraticonnect.account.view.OnCaptchaListener;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IVerificationCodePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.VerificationCodePresenter;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IVerificationCodeView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.CommonUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.StringUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.pincode.PinCodeEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for an IVerificationCodePresenter and as its own click listener for the resend
 * label and the close icon, so all screen state lives in these fields.
 */
public class InputCaptchaFlowView extends PersonalCenterBaseLoadingFlowView<IVerificationCodePresenter> implements IVerificationCodeView, View.OnClickListener {
    private ImageView ivClose;
    private TextView mCountDownTV;
    private TextView mUsernameTV;
    private TextView mPromptTV;
    private PinCodeEditText mCaptchaPCV;
    private TextView tvError;
    /**
     * Created by the first startCountDown call and holds every countdown subscription; it stays
     * null when no countdown has run, which is why onDestroy checks it.
     */
    private CompositeDisposable mCompositeDisposable;
    private TextView mTitleTV;
    /**
     * Taken from the "phoneNumber" extra in modes 1, 4 and 5, and from PersonalInfoUtils in modes
     * 10 and 12; it is reused by the submit and resend requests.
     */
    private String phoneNumber;
    private String email;
    /**
     * Mode read once in initView, 0 when the extra is absent; the submit listener, onClick and the
     * result callbacks all branch on it, so a new mode must be added in each of them.
     */
    private int mFrom;
    /**
     * Assigned only on the environment-1 captcha path and replaced on each call to
     * showCaptchaDialog.
     */
    private TCaptchaDialog mTCaptchaDialog = null;
    public InputCaptchaFlowView(Activity context) {
        super(context);
    }

    public InputCaptchaFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IVerificationCodePresenter createPresenter() {
        // Each view builds its own presenter, whose results come back through the callback methods
        // below.
        return new VerificationCodePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes every running countdown, so onNext and onComplete cannot write to the
        // labels after the screen is destroyed.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    private void initView() {
        // The views are looked up on the activity, so the layout set here must contain all of
        // these ids or the casts and later calls fail.
        setContentView(R.layout.input_captcha_activity);
        Activity activity = getActivity();
        mUsernameTV = (TextView) activity.findViewById(R.id.tv_username);
        mCountDownTV = (TextView) activity.findViewById(R.id.tv_count_down);
        mPromptTV = (TextView) activity.findViewById(R.id.tv_prompt);
        mCaptchaPCV = (PinCodeEditText) activity.findViewById(R.id.pcv_captcha);
        mTitleTV = (TextView) activity.findViewById(R.id.tv_title);
        ivClose = (ImageView) activity.findViewById(R.id.ivClose);
        tvError = (TextView) activity.findViewById(R.id.tvError);
        // The error label is hidden until a submit fails, and each resend click hides it again.
        tvError.setVisibility(View.GONE);
        mFrom = activity.getIntent().getIntExtra("from", 0);
        // Modes 1, 4 and 5 share one setup: no send request is made here, and the countdown starts
        // at once with the number from the intent.
        if (mFrom == 1) {
            mTitleTV.setText(R.string.captcha_sms_title);
            startCountDown(60);
            phoneNumber = getActivity().getIntent().getStringExtra("phoneNumber");
            mUsernameTV.setVisibility(View.GONE);
            // The username label is hidden because the prompt already shows the number, formatted
            // by StringUtils.phoneNumber after the hint text.
            mPromptTV.setText(getActivity().getResources().getString(R.string.captcha_sms_hint1) + " " + StringUtils.phoneNumber(phoneNumber));
        } else if(mFrom == 2){
            mTitleTV.setText(R.string.captcha_email_title);
            email = getActivity().getIntent().getStringExtra("Email");
            mPromptTV.setText(R.string.captcha_email_hint1);
            mUsernameTV.setText(email);
            startCountDown(60);
        } else if(mFrom == 3){
            mTitleTV.setText(R.string.captcha_email_title);
            email = getActivity().getIntent().getStringExtra("Email");
            mUsernameTV.setText(email);
            mPromptTV.setText(R.string.captcha_email_hint1);
            startCountDown(60);
        } else if(mFrom == 4){
            mTitleTV.setText(R.string.captcha_sms_title);
            startCountDown(60);
            phoneNumber = getActivity().getIntent().getStringExtra("phoneNumber");
            mUsernameTV.setVisibility(View.GONE);
            mPromptTV.setText(getActivity().getResources().getString(R.string.captcha_sms_hint1) + " " + StringUtils.phoneNumber(phoneNumber));
        } else if(mFrom == 5){
            mTitleTV.setText(R.string.captcha_sms_title);
            startCountDown(60);
            phoneNumber = getActivity().getIntent().getStringExtra("phoneNumber");
            mUsernameTV.setVisibility(View.GONE);
            mPromptTV.setText(getActivity().getResources().getString(R.string.captcha_sms_hint1) + " " + StringUtils.phoneNumber(phoneNumber));
        }else if(mFrom == 10){//重置密码，填写验证码
            mTitleTV.setText(R.string.captcha_sms_title);
            showWaitDailog();
            phoneNumber = PersonalInfoUtils.getInstance().getPersonalInfo().getUserPhone();
            getPresenter().resetSendVerificationCode(new VerificationCodeRequest(phoneNumber));
        }else if(mFrom == 12){//修改PIN
            mTitleTV.setText(R.string.captcha_sms_title);
            showWaitDailog();
            phoneNumber = PersonalInfoUtils.getInstance().getPersonalInfo().getUserPhone();
            getPresenter().resetPinSendVerificationCode(new VerificationCodeRequest(phoneNumber));
        }
        // Fires once all pin cells are filled, with content holding the entered code. Each branch
        // shows the wait dialog before its request, so the matching callback's hideWaitDailog
        // closes it. Every request passes "86" as its first argument, and modes 0 or unknown
        // submit nothing.
        mCaptchaPCV.setInputCompleteListener(new PinCodeEditText.inputCompleteListener() {
            @Override
            public void inputComplete(PinCodeEditText editText, String content) {
                if(mFrom == 12){//修改PIN
                    showWaitDailog();
                    getPresenter().resetPinSubmitVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, content));
                }else if(mFrom == 1){
                    showWaitDailog();
                    getPresenter().submitVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, content));
                }else if(mFrom == 2){
                    showWaitDailog();
                    getPresenter().submitVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, content));
                }else if(mFrom == 3){
                    showWaitDailog();
                    getPresenter().submitVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, content));
                }else if(mFrom == 4){
                    showWaitDailog();
                    // Modes 4 and 5 go through the spare-phone submit; submitVerificationCode
                    // below has the success branches for these two modes.
                    getPresenter().submitSparePhoneVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, content));
                }else if(mFrom == 5){
                    showWaitDailog();
                    getPresenter().submitSparePhoneVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, content));
                }else if(mFrom == 10){//重置密码，填写验证码
                    showWaitDailog();
                    getPresenter().resetSubmitVerificationCode(new SubmitVerificationCodeRequest("86", phoneNumber, content));
                }
            }

            // Partial input needs no handling, so the field is only acted on when complete.
            @Override
            public void inputNoComplete(PinCodeEditText editText, String content) {

            }
        });
        // The countdown label doubles as the resend button; startCountDown disables it while
        // counting, so clicks only arrive when it is enabled.
        mCountDownTV.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_count_down) {
            // The old code and error state are cleared before any resend so the next complete
            // input starts fresh.
            mCaptchaPCV.clear();
            tvError.setVisibility(View.GONE);
            if(mFrom == 4 || mFrom == 5){
                getPresenter().againSendSparePhoneVerificationCode();
                showWaitDailog();
            }else if(mFrom == 12){//修改PIN
                // The label reads captcha_retrieve only after a countdown has completed, and then
                // a full send is made. Any other text, such as the layout's initial label when the
                // first send failed without a countdown, leads to the again-send request instead.
                if(getContext().getResources().getString(R.string.captcha_retrieve).equals(mCountDownTV.getText().toString())){
                    showWaitDailog();
                    getPresenter().resetPinSendVerificationCode(new VerificationCodeRequest(phoneNumber));
                }else {
                    getPresenter().resetPinAgainSendVerificationCode();
                    showWaitDailog();
                }
            }else if(mFrom == 10){//重置密码，填写验证码
                // Same label test as mode 12: a finished countdown triggers a full reset send
                // carrying the phone number, and any other label text triggers the again-send with
                // "86".
                if(getContext().getResources().getString(R.string.captcha_retrieve).equals(mCountDownTV.getText().toString())){
                    showWaitDailog();
                    getPresenter().resetSendVerificationCode(new VerificationCodeRequest(phoneNumber));
                }else{
                    getPresenter().resetAgainSendVerificationCode(new VerificationCodeRequest("86", phoneNumber));
                    showWaitDailog();
                }
            } else {
                // Modes 1, 2, 3 and any unmatched mode use the argument-less again-send, whose
                // result goes to againSendVerificationCode.
                getPresenter().againSendVerificationCode();
                showWaitDailog();
            }
        } else if( id == R.id.ivClose) {
            // Closing only finishes the activity; onDestroy then clears any running countdown.
            getActivity().finish();
        }
    }

    /**
     * Left empty because initView's first send requests go through the reset methods, whose
     * results arrive in the reset callbacks.
     */
    @Override
    public void sendVerificationCode(BaseResponse<VerificationCodeResponse> response) {
    }

    @Override
    public void againSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {
        // On code 0 a new 60-second countdown starts; any other code leaves the label enabled and
        // toasts the server message with type 1.
        int mCode = response.getCode();
        hideWaitDailog();
        if (mCode == 0) {
            startCountDown(60);
        }else{
            CustomeDialogUtils.showUpdateToastNew(getContext(),response.getMsg(),1);
        }
    }

    @Override
    public void submitVerificationCode(BaseResponse response) {
        // On success, modes 1 to 5 each toast their own message, open the /personal/account route
        // and finish; other modes only hide the error label. On failure the error label is shown
        // and the server message is toasted.
        int code = response.getCode();
        hideWaitDailog();
        if (code == 0) {
            tvError.setVisibility(View.GONE);
            if(mFrom == 1){//注册手机号
                CustomeDialogUtils.showUpdateToastNew(getContext(),getContext().getResources().getString(R.string.phone_succeed),0);
                    Intent intent = Router.fromPath("/personal/account");
                    ActivityUtils.startActivity(getActivity(),intent);
                    getActivity().finish();
            }else if(mFrom == 2){//第一次设置邮箱
                CustomeDialogUtils.showUpdateToastNew(getContext(),getContext().getResources().getString(R.string.captcha_set_email_hint),0);

                Intent intent = Router.fromPath("/personal/account");
                ActivityUtils.startActivity(getActivity(),intent);
                getActivity().finish();
            }else if(mFrom == 3){//修改邮箱
                CustomeDialogUtils.showUpdateToastNew(getContext(),getContext().getResources().getString(R.string.captcha_edit_email_hint),0);

                Intent intent = Router.fromPath("/personal/account");
                ActivityUtils.startActivity(getActivity(),intent);
                getActivity().finish();
            }else if(mFrom == 4){
                CustomeDialogUtils.showUpdateToastNew(getContext(),getContext().getResources().getString(R.string.spare_set_succeed),0);

                Intent intent = Router.fromPath("/personal/account");
                ActivityUtils.startActivity(getActivity(),intent);
                getActivity().finish();
            }else if(mFrom == 5){
                CustomeDialogUtils.showUpdateToastNew(getContext(),getContext().getResources().getString(R.string.spare_edit_succeed),0);

                Intent intent = Router.fromPath("/personal/account");
                ActivityUtils.startActivity(getActivity(),intent);
                getActivity().finish();
            }
        } else {
            tvError.setVisibility(View.VISIBLE);
            CustomeDialogUtils.showUpdateToastNew(getContext(),response.getMsg(),1);
        }
    }

    @Override
    public void resetSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {
        hideWaitDailog();
        if(response.getCode() == 0){
            startCountDown(60);
            phoneNumber = PersonalInfoUtils.getInstance().getPersonalInfo().getUserPhone();
            mUsernameTV.setText(phoneNumber);
            mPromptTV.setText(R.string.captcha_sms_hint1);
        }else if(response.getCode() == 12000){//弹出验证码dialog
            showCaptchaDialog();
        }else {
            CustomeDialogUtils.showUpdateToastNew(getContext(),response.getMsg(),1);
        }
    }
    @Override
    public void resetAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {
        hideWaitDailog();
        if(response.getCode() == 0){
            startCountDown(60);
            mPromptTV.setText("我们已经向您手机号码是" + phoneNumber + "发送了验证码，请注意查收。");
        }else if(response.getCode() == 12000){//弹出验证码dialog
            showCaptchaDialog();
        }else {
            mPromptTV.setText(response.getMsg());
        }
    }

    @Override
    public void resetSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> response) {
        int code = response.getCode();
        hideWaitDailog();
        if (code == 0) {
            Intent intent = Router.fromPath("/reset/pass");
            intent.putExtra("from",10);
            intent.putExtra("salt",response.getData().getSalt());
            intent.putExtra("group",response.getData().getGroup());
            ActivityUtils.startActivity(getActivity(),intent);
            getActivity().finish();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(),response.getMsg(),1);
        }
    }

    @Override
    public void resetPinSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {
        hideWaitDailog();
        if(response.getCode() == 0){
            startCountDown(60);
            startCountDown(60);
            phoneNumber = PersonalInfoUtils.getInstance().getPersonalInfo().getUserPhone();
            mUsernameTV.setText(phoneNumber);
            mPromptTV.setText(R.string.captcha_sms_hint1);
        }else if(response.getCode() == 12000){
            showCaptchaDialog();
        }else{
            mPromptTV.setText(response.getMsg());
        }
    }

    @Override
    public void resetPinAgainSendVerificationCode(BaseResponse<VerificationCodeResponse> response) {
        hideWaitDailog();
        if(response.getCode() == 0){
            startCountDown(60);
            mPromptTV.setText("我们已经向您手机号码是" + phoneNumber + "发送了验证码，请注意查收。");
        }else if(response.getCode() == 12000){
            showCaptchaDialog();
        }else{
            mPromptTV.setText(response.getMsg());
        }
    }

    @Override
    public void resetPinSubmitVerificationCode(BaseResponse<SubmitVerificationCodeResponse> response) {
        int code = response.getCode();
        hideWaitDailog();
        if (code == 0) {
            tvError.setVisibility(View.GONE);
            modifyPinIntent();

        } else {
            tvError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starts the PIN setting route with from=12 for a result; that result returns to the hosting
     * activity under request code 99.
     */
    private void modifyPinIntent(){
        Intent intent = Router.fromPath("/account/setting/pin");
        intent.putExtra("from",12);
        ActivityUtils.startActivityForResult(getActivity(),intent,99);
    }

    /**
     * Only a click on the tv_right view closes the dialog and logs out through LoginManager; any
     * other click passed to the listener does nothing.
     */
    private void showHintDialog(){
        CustomeDialogUtils.showDialog(getContext(), "注册手机号已修改", "为了账户安全请重新登录", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == R.id.tv_right){
                            CustomeDialogUtils.cancleDialog();
                            LoginManager.getInstance().logout();
                        }
                    }
                });
    }

    /**
     * interval(0, 1s) emits 0, 1, 2 and so on, starting at once, and take(second + 1) limits the
     * run. For 60 there are 61 ticks, showing 60s down to 0s, then onComplete. Each call adds one
     * more subscription to the shared composite.
     */
    public void startCountDown(long second) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Ticks are moved to the main thread by observeOn because the observer updates TextViews.
        mCompositeDisposable.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(second + 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                                           @Override
                                           protected void onStart() {
                                               super.onStart();
                                               // onStart runs when subscribing, so the label is
                                               // greyed and disabled before the first tick, which
                                               // blocks resend clicks during the count.
                                               mCountDownTV.setTextColor(Color.parseColor("#B6B6B6"));
                                               mCountDownTV.setEnabled(false);
                                           }

                                           @Override
                                           public void onNext(Long aLong) {
                                               // The remaining time is second - aLong; with second
                                               // 60 and tick 18 it shows "42s " before captcha_time
                                               // for Chinese, or captcha_time + "(42s)" otherwise.
                                               if (CommonUtils.isZh(getContext())) {
                                                   mCountDownTV.setText(second - aLong + "s " + getContext().getResources().getString(R.string.captcha_time));
                                               } else {
                                                   mCountDownTV.setText(getContext().getResources().getString(R.string.captcha_time) + "(" + (second - aLong) + "s)");
                                               }
                                           }

                                           // Errors are ignored, and then onComplete never runs,
                                           // so the label stays disabled.
                                           @Override
                                           public void onError(Throwable e) {

                                           }

                                           @Override
                                           public void onComplete() {
                                               // This text is what onClick compares in modes 10 and
                                               // 12 to choose between a full send and an
                                               // again-send.
                                               mCountDownTV.setText(R.string.captcha_retrieve);
                                               mCountDownTV.setTextColor(Color.parseColor("#0C2340"));
                                               mCountDownTV.setEnabled(true);
                                           }
                                       }
                        ));
    }

    /**
     * Environment 1 uses the Tencent captcha SDK with the host's app id; any other environment
     * falls back to the in-app CaptchaDialog. Both paths retry resetPinSendVerificationCode in
     * mode 12 and resetSendVerificationCode otherwise.
     */
    private void showCaptchaDialog() {
        if (GetHostUtils.getCurrentEnvironment() == 1) {
            mTCaptchaDialog = new TCaptchaDialog(getActivity(), GetHostUtils.getCaptchaAppId(), new TCaptchaVerifyListener() {
                @Override
                public void onVerifyCallback(JSONObject jsonObject) {
                    try {
                        // getInt throws JSONException when "ret" is missing, which lands in the
                        // catch toast; optString does not throw, so a ret of 0 always proceeds to
                        // the request.
                        int ret = jsonObject.getInt("ret");
                        if (0 == ret) {
                            String ticket = jsonObject.optString("ticket");
                            String randstr = jsonObject.optString("randstr");
                            if (mFrom == 12) {
                                // The re-send result returns to resetPinSendVerificationCode or
                                // resetSendVerificationCode, so another 12000 there opens a new
                                // captcha dialog.
                                getPresenter().resetPinSendVerificationCode(new VerificationCodeRequest(phoneNumber, new Captcha(randstr, ticket)));
                            } else {
                                getPresenter().resetSendVerificationCode(new VerificationCodeRequest(phoneNumber, new Captcha(randstr, ticket)));
                            }
                        } else {
                            // Any non-zero ret only shows a toast; no request is sent and the wait
                            // dialog is already closed.
                            CustomeDialogUtils.showToast(getActivity(), "未通过验证");
                        }
                    } catch (JSONException e) {
                        CustomeDialogUtils.showUpdateToastNew(getActivity(), "验证有误!请稍后再试", 1);
                    }
                }
            }, null);
            mTCaptchaDialog.show();
        } else {
            CaptchaDialog captchaDialog = new CaptchaDialog(getContext());
            // The in-app dialog hands back the ticket and randstr in its callback, and the same
            // mode test picks the PIN or the password send.
            captchaDialog.setOnCaptchaListener(new OnCaptchaListener() {
                @Override
                public void onClickVerify(String ticket, String randstr) {
                    if (mFrom == 12) {
                        getPresenter().resetPinSendVerificationCode(new VerificationCodeRequest(phoneNumber, new Captcha(ticket, randstr)));
                    } else {
                        getPresenter().resetSendVerificationCode(new VerificationCodeRequest(phoneNumber, new Captcha(ticket, randstr)));
                    }
                }
            });
            captchaDialog.show();
        }
    }

    /**
     * Most presenter requests in this view are preceded by this call, and each result callback
     * closes the dialog with hideWaitDailog.
     */
    private void showWaitDailog() {
        CustomeDialogUtils.showWaitDialog(getContext());
    }

    private void hideWaitDailog() {
        CustomeDialogUtils.dismissWaitDialog();
    }
}
