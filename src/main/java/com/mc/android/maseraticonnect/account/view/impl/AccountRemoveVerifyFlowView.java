/*
 * Runs the account-removal verification screen. On create it reads the phone number from the
 * launching intent, asks the presenter to send a code and starts a 60-second countdown that locks
 * the resend button. Filling the pin box enables confirm, which submits the code; on success a
 * last-notice dialog either submits removal for the stored user id or returns to the personal
 * account page. Removal success clears account info and restarts at login, while failure returns
 * to the account page with needShow set to "1". Countdown subscriptions live in one
 * CompositeDisposable that onDestroy clears.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.remove.SubmitAccountRemoveResponse;
import com.mc.android.maseraticonnect.account.presenter.IAccountRemoveVerifyPresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.AccountRemoveVerifyPresenter;
import com.mc.android.maseraticonnect.account.service.AccountServices;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.mc.android.maseraticonnect.account.view.IAccountRemoveVerifyView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.CommonUtils;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.pincode.PinCodeEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class AccountRemoveVerifyFlowView extends AccountBaseLoadingFlowView<IAccountRemoveVerifyPresenter> implements IAccountRemoveVerifyView
        , View.OnClickListener{
    private ImageView iv_back;
    private PinCodeEditText pcv_captcha;
    private TextView tv_error;
    private TextView tv_count_down;
    private TextView tv_confrim_account_remove;
    private TextView tv_user_phone_num;
    /**
     * Holds every countdown subscription; created lazily by startCountDown, so it can still be
     * null if onDestroy runs before any countdown.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Taken from the "user_phone_num" intent extra and may be null; it is reused unchanged for the
     * first send, each resend and the code submission.
     */
    private String user_phone_num;
    public AccountRemoveVerifyFlowView(Activity activity) {
        super(activity);
    }

    public AccountRemoveVerifyFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IAccountRemoveVerifyPresenter createPresenter() {
        return new AccountRemoveVerifyPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Disposing the intervals stops further onNext/onComplete callbacks, so no tick
            // touches tv_count_down after the screen is destroyed.
            mCompositeDisposable.clear();
        }
    }

    private void initview(){
        setContentView(R.layout.account_remove_verify_activity);
        Activity activity = getActivity();
        //intent传递数据phone
        Intent intent = activity.getIntent();
        user_phone_num = intent.getStringExtra("user_phone_num");

        iv_back = activity.findViewById(R.id.ivBack);
        tv_user_phone_num = activity.findViewById(R.id.tv_user_phone_num);
        // With no phone extra the layout's own text stays in place.
        if (!TextUtils.isEmpty(user_phone_num)) {
            tv_user_phone_num.setText(user_phone_num);
        }

        pcv_captcha = activity.findViewById(R.id.pcv_captcha);

        tv_error = activity.findViewById(R.id.tvError);
        // Starts hidden; onClick also hides it again on every resend.
        tv_error.setVisibility(View.GONE);
        tv_count_down = activity.findViewById(R.id.tv_count_down);
        tv_confrim_account_remove = activity.findViewById(R.id.tv_confrim_account_remove);

        iv_back.setOnClickListener(this);
        tv_count_down.setOnClickListener(this);
        tv_confrim_account_remove.setOnClickListener(this);
        //发送验证码
        getPresenter().sendVerificationCode(new VerificationCodeRequest(user_phone_num));
        startCountDown(60);

        // Toggles confirm on pin completeness: complete input enables it with the solid
        // background, and any incomplete state disables it with the other background.
        pcv_captcha.setInputCompleteListener(new PinCodeEditText.inputCompleteListener() {
            @Override
            public void inputComplete(PinCodeEditText editText, String userName) {
                tv_confrim_account_remove.setBackgroundResource(R.drawable.shape_solid_0c2340_radius4);
                tv_confrim_account_remove.setEnabled(true);
            }

            @Override
            public void inputNoComplete(PinCodeEditText editText, String userName) {
                tv_confrim_account_remove.setBackgroundResource(R.drawable.shape_solid_800c2340_radius4);
                tv_confrim_account_remove.setEnabled(false);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            getActivity().finish();
        } else if (id == R.id.tv_count_down) {
            // Old digits and the error are cleared before resending; the countdown is not
            // restarted here but only in onAgainSendVerificationCodeResult on success, and the
            // wait dialog stays up until that callback hides it.
            pcv_captcha.clear();
            tv_error.setVisibility(View.GONE);
            getPresenter().againSendVerificationCode(new VerificationCodeRequest(user_phone_num));
            showWaitDailog();
        } else if (id == R.id.tv_confrim_account_remove) {
            // Sends the fixed country code "86" with the phone number and the entered digits; this
            // button is enabled only after the pin box reports complete input.
            getPresenter().submitVerificationCode(new SubmitVerificationCodeRequest("86", user_phone_num, pcv_captcha.getContent()));
        }
    }

    /**
     * Final confirmation shown only after the server accepts the code; the right button performs
     * removal and the left button backs out.
     */
    private void showNoticeDialog() {
        CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning, getActivity().getResources().getString(R.string.account_remove_last_notice),
                getActivity().getResources().getString(R.string.account_remove_dialog_determine),
                getActivity().getResources().getString(R.string.account_remove_dialog_cancel), new GeneralHintDialog.OnClickRightListener() {//右边的按钮
                    @Override
                    public void onClickRightListener() {
                        // The account to remove is read from shared preferences under
                        // "current_user_id_key", not from the intent.
                        String currentAccountId = TXSharedPreferencesUtils.getValue("current_user_id_key");
                        getPresenter().submitAccountRemove(currentAccountId);
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {//左边的按钮
                    @Override
                    public void onClickLeftListener() {
                        // Cancelling writes needShow "0", whereas a failed removal writes "1"
                        // before opening the same account page, so that page receives different
                        // flags for the two cases.
                        TXSharedPreferencesUtils.setValue("needShow", "0");
                        Intent intent = Router.fromPath("/personal/account");
                        ActivityUtils.startActivity(getActivity(), intent);
                        getActivity().finish();
                    }
                }
        ).show(getActivity().getFragmentManager(), "a");
    }



    /**
     * 开始倒计时
     */
    public void startCountDown(long second){
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second+1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        tv_count_down.setTextColor(Color.parseColor("#B6B6B6"));
                        tv_count_down.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Chinese puts the number first, e.g. "60s " plus the captcha_time text;
                        // other languages append it in brackets, e.g. captcha_time text followed
                        // by "(60s)".
                        if(CommonUtils.isZh(getContext())){
                            tv_count_down.setText(second-aLong +"s "+getContext().getResources().getString(R.string.captcha_time));
                        }else{
                            tv_count_down.setText(getContext().getResources().getString(R.string.captcha_time)
                                    +"("+(second-aLong)+"s)");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        tv_count_down.setText(R.string.captcha_retrieve);
                        tv_count_down.setTextColor(Color.parseColor("#0C2340"));
                        tv_count_down.setEnabled(true);
                    }
                }));

    }

    @Override
    public void onSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> response) {
        // Only a failure is reported, because the countdown is already running from initview.
        if (response.getCode() != 0) {
            CustomeDialogUtils.showToast(getActivity(),response.getMsg());
        }
    }

    @Override
    public void onAgainSendVerificationCodeResult(BaseResponse<VerificationCodeResponse> response) {
        // Closes the wait dialog opened in onClick before either branch runs, so it is dismissed
        // on success and on failure.
        hideWaitDailog();
        if (response.getCode() == 0) {
            // A fresh 60-second lock starts only once the resend succeeds.
            startCountDown(60);
        } else{
            CustomeDialogUtils.showToast(getActivity(),response.getMsg());
        }
    }

    @Override
    public void onSubmitVerificationCodeResult(BaseResponse<VerificationCodeResponse> response) {
        // The removal confirmation is offered only for code 0; any other code shows the server
        // message and leaves the screen as it is.
        if (response.getCode() == 0) {
            showNoticeDialog();
        } else{
            CustomeDialogUtils.showToast(getActivity(),response.getMsg());
        }
    }

    @Override
    public void onSubmitAccountRemoveResult(BaseResponse<SubmitAccountRemoveResponse> response) {
        if (response.getCode() == 0) {
            // Account info is cleared before the login screen is launched, so login does not start
            // with the removed account.
            LoginManager.getInstance().clearAccountInfo();
            startLoginActivity();
            CustomeDialogUtils.showToast(getActivity(),"账号注销成功");
        } else{
            // A failed removal sends the user back to the account page with needShow "1" and
            // closes this screen.
            TXSharedPreferencesUtils.setValue("needShow", "1");
            Intent intent = Router.fromPath("/personal/account");
            ActivityUtils.startActivity(getActivity(), intent);
            getActivity().finish();
        }
    }

    private void showWaitDailog(){
        CustomeDialogUtils.showWaitDialog(getContext());
    }

    private void hideWaitDailog() {
        CustomeDialogUtils.dismissWaitDialog();
    }

    /**
     * Chooses the top activity, falling back to the application context, and gives up silently if
     * both are null. The stack is cleared before login starts; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK for Android to start an activity, and REORDER_TO_FRONT brings an
     * existing login activity forward instead of stacking a second one.
     */
    private void startLoginActivity() {
        Context context = ActivityStackManager.getInstance().getTopActivity();
        if (context == null) {
            context = AccountServices.getContext();
            if (context == null) {
                return;
            }
        }
        ActivityStackManager.getInstance().clearStack();
        Intent intent = Router.fromPath("/login");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
