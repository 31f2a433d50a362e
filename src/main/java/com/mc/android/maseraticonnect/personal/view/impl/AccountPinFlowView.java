/*
 * Runs the screen where the user enters the current PIN, checks it against the server with an SRP
 * exchange, and either reports success to the caller or opens the next PIN screen. A full PIN
 * entry calls submit, which stores the PIN and asks the presenter for a challenge. getOldChallenge
 * turns the PIN and the server's salt, group and public key into authentication values and sends
 * them. authenticate then checks the server's evidence message and picks the outcome from the
 * "from" extra. The forgot-PIN link loads personal info through a lazily created PinLoader and
 * routes to an identity-number check or an SMS captcha; onDestroy releases that loader and its
 * subscription.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.loader.PinLoader;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IPinPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.PinPresenter;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IOldPinView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.PinInputView;

import io.reactivex.disposables.Disposable;

public class AccountPinFlowView extends PersonalCenterBaseLoadingFlowView<IPinPresenter> implements IOldPinView, View.OnClickListener {

    private ImageView ivClose;
    private TextView mForgetPinTV, mTitleTV, tvRetry;
    private PinInputView pinInputView;
    //SRP验证使用
    private CustomSRPClient mCustomSRPClient;
    /**
     * The PIN from the most recent submit; getOldChallenge reads it once the challenge arrives,
     * and the retry button resubmits it.
     */
    private String pin;
    /**
     * The "from" extra of the launching intent; 22 and 23 change the title, the login flag and the
     * result, and any other value ends in the change-PIN screen.
     */
    private int mFrom;
    private LinearLayout llNonetworkParent;
    private PinLoader loader;
    /**
     * Subscription of the latest personal-info request, kept so onDestroy can dispose it if the
     * response has not arrived yet.
     */
    private Disposable disposable;

    public AccountPinFlowView(Activity activity) {
        super(activity);
    }

    public AccountPinFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IPinPresenter createPresenter() {
        return new PinPresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing the loader's subject and dropping both references lets its subscribers finish
        // and keeps no reference to this view after the screen is gone.
        if (loader != null) {
            if (loader.mBehaviorSubject != null) {
                loader.mBehaviorSubject.onComplete();
                loader.mBehaviorSubject = null;
            }
            loader = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void initView() {
        setContentView(R.layout.account_pin_activity);
        final Activity activity = getActivity();
        StatusBarUtils.setTransparentStatusBarTextColorDark(activity);
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(getActivity().getResources().getColor(R.color.white_color));
        }
        mForgetPinTV = activity.findViewById(R.id.tv_forget_pin);
        mTitleTV = activity.findViewById(R.id.tvHint);
        ivClose = activity.findViewById(R.id.ivClose);
        pinInputView = activity.findViewById(R.id.pinInputView);
        llNonetworkParent = activity.findViewById(R.id.llNonetworkParent);
        tvRetry = activity.findViewById(R.id.tvRetry);
        mForgetPinTV.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvRetry.setOnClickListener(this);

        // A missing extra gives 0, which matches neither 22 nor 23 and so takes the default path
        // everywhere.
        mFrom = activity.getIntent().getIntExtra("from", 0);
        mCustomSRPClient = SRPUtils.getCustomSRPClient();

        // PinInputView calls this only when every digit has been entered, so submit always
        // receives a complete PIN.
        pinInputView.setOnFullListener(new PinInputView.OnFullListener() {
            @Override
            public void OnFull(String password) {
                submit(password);
            }
        });
        if (mFrom == 22 || mFrom == 23) {
            mTitleTV.setText(R.string.pin_input);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_forget_pin) {
            getPersonalInfo();
        } else if (id == R.id.ivClose) {
            getActivity().finish();
        } else if (id == R.id.tvRetry) {
            // Retry sends the stored PIN again rather than asking for a new one.
            submit(pin);
        }
    }

    @Override
    public void getOldChallenge(BaseResponse<ChallengeResponse> response) {
        // Only code 0 carries a challenge; the SRP client's state from this call is used again in
        // authenticate.
        if (response.getCode() == 0) {
            ChallengeResponse data = response.getData();
            String salt = data.getSalt();
            String group = data.getGroup();
            String servCicKey = data.getPublicKey();
            // Element 0 and element 1 become the two values of the login request; a null result
            // means they could not be generated.
            String[] authInfo = SRPUtils.generateAuthenticateInfo(mCustomSRPClient, pin, salt, group, servCicKey);

            // No further request follows on this path, so the loading view must be hidden here or
            // it would stay on screen.
            if (authInfo == null) {
                hideLoadingView();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        com.mc.android.maseraticonnect.account.R.string.common_request_failed, Toast.LENGTH_LONG);
                return;
            }

            // The salt, group and server public key are cached under fixed keys so later code can
            // read this exchange's values.
            TXCacheManager.getInstance().put("srp_salt", data.getSalt());
            TXCacheManager.getInstance().put("srp_group", data.getGroup());
            TXCacheManager.getInstance().put("srp_server_public_key", data.getPublicKey());
            // The third LoginRequest argument is true only for from 22 or 23.
            if (mFrom == 22 || mFrom == 23)
                getPresenter().authenticate(new LoginRequest(authInfo[0], authInfo[1], true));
            else
                getPresenter().authenticate(new LoginRequest(authInfo[0], authInfo[1], false));
        } else {

            // A failed challenge only ends the loading state; no message is shown.
            hideLoadingView();
        }
    }

    @Override
    public void authenticate(BaseResponse<LoginResponse> response) {
        int code = response.getCode();
        // This response ends the request chain, so loading is hidden before any branch.
        hideLoadingView();
        if (code == 0) {
            String message = response.getData().getEvidenceMessage();
            // The same mCustomSRPClient used in getOldChallenge must check the server's evidence;
            // if it fails, the PIN is treated as rejected even though the code was 0.
            boolean isT = SRPUtils.verifyEvidenceMessage(mCustomSRPClient, message);
            if (!isT) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        com.mc.android.maseraticonnect.account.R.string.common_request_failed, Toast.LENGTH_LONG);
                return;
            }
            // From 22 sets result 1002 and from 23 sets 1004, then the screen closes; any other
            // value opens the PIN-setting screen.
            if (mFrom == 22) {
                Intent intent = new Intent();
                getActivity().setResult(1002, intent);
                getActivity().finish();
            } else if (mFrom == 23) {
                Intent intent = new Intent();
                getActivity().setResult(1004, intent);
                getActivity().finish();
            } else {
                modifyPinIntent();
            }
        } else {
            // Server errors, such as a wrong PIN, appear on the PIN input itself.
            pinInputView.showToast(response.getMsg());
        }
    }

    /**
     * The loading view and the challenge request start first; network availability only decides
     * whether the no-network panel with its retry button is shown.
     */
    private void submit(String password) {
        this.pin = password;
        showLoadingView();
        getPresenter().getOldChallenge();
        if (!(NetworkUtils.isNetworkAvailable(getActivity()))) {
            llNonetworkParent.setVisibility(View.VISIBLE);
        } else {
            llNonetworkParent.setVisibility(View.GONE);
        }
    }

    private void getPersonalInfo() {
        showLoadingView();
        // The loader is created once and reused on later forgot-PIN taps; onDestroy clears it.
        if (loader == null) {
            loader = new PinLoader();
        }
        loader.getPersonalInfo(new PersonalInfoRequest(IovKernel.getQQAppId(), IovKernel.getWeChatAppId()), new SimpleObserver<BaseResponse<PersonalInfoResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AccountPinFlowView.this.disposable = d;
            }

            @Override
            public void onNext(BaseResponse<PersonalInfoResponse> personalInfoResponseBaseResponse) {
                super.onNext(personalInfoResponseBaseResponse);
                hideLoadingView();
                if (personalInfoResponseBaseResponse.getCode() == 0) {
                    PersonalInfoUtils.getInstance().savePersonalInfo(personalInfoResponseBaseResponse.getData());
                    // An account with an ID number on file checks it before the SMS code.
                    TXSharedPreferencesUtils.setBoolean("isExistIDNumber", personalInfoResponseBaseResponse.getData().isIdNumExist());
                    // The value just written is read back from preferences, so the branch follows
                    // what is stored there.
                    if (TXSharedPreferencesUtils.getBoolean("isExistIDNumber")) {
                        indentityIntent();
                    } else {
                        captchaIntent();
                    }
                } else {
                    pinInputView.showToast(personalInfoResponseBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingView();
                // Network or parse failures show a generic warning toast; the loading view is
                // hidden first.
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        getActivity().getResources().getString(R.string.common_request_failed),
                        R.drawable.icon_tosat_warning);
            }
        });
    }

    /**
     * Passes from 11, which AccountSettingPinFlowView handles as a PIN change, and closes this
     * screen so it does not stay underneath.
     */
    private void modifyPinIntent() {
        Intent intent = Router.fromPath("/account/setting/pin");
        intent.putExtra("from", 11);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    /**
     * Passes from 12 and leaves this screen open, unlike modifyPinIntent.
     */
    private void indentityIntent() {
        Intent intent = Router.fromPath("/pin/check/identity/number");
        intent.putExtra("from", 12);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    private void captchaIntent() {
        Intent intent = Router.fromPath("/input/captcha");
        intent.putExtra("from", 12);
        // Started for a result with request code 99, so the outcome comes back to the host
        // activity.
        ActivityUtils.startActivityForResult(getActivity(), intent, 99);
    }
}
