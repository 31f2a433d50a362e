/*
 * Verifies a PIN typed into a full-screen dialog through an SRP exchange and reports the outcome
 * to an OnSucceedListener. A full PIN goes to checkPin, which requests a challenge.
 * handleOldChallengeResponse builds the client proof from the server's salt, group and public key,
 * getAuthenticate sends it, and handleAuthenticateResponse checks the server's evidence before
 * calling succeed. The PinLoader, the SRP client and the latest Disposable are shared by all these
 * steps, and onDestroyView completes and clears them. The forgot link takes a separate path: it
 * fetches personal info, routes to an identity-number or captcha screen, then dismisses.
 */
package com.mc.android.maseraticonnect.behavior.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.loader.PinLoader;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.PinInputView;

import io.reactivex.disposables.Disposable;

public class CheckPinDialog extends DialogFragment {
    private static final String TAG = "CheckPinDialog";
    private View view;
    private ImageView ivClose;
    private TextView tvHint, tvForget;
    private PinInputView pinInputView;
    private LinearLayout llNonetworkParent;
    private TextView tvRetry;
    /**
     * The last PIN submitted. Retry resends it, and handleOldChallengeResponse reads it back as
     * the password for the SRP computation.
     */
    private String pin;

    /**
     * One client per view. The same instance builds the proof and later verifies the server
     * evidence, so it must not be replaced between those two calls.
     */
    private CustomSRPClient mCustomSRPClient;
    /**
     * Holds only the most recent subscription, because every request's onSubscribe overwrites it;
     * onDestroyView disposes whichever one is current.
     */
    private Disposable disposable;

    /**
     * Created lazily by whichever request runs first, reused by the later steps, and torn down in
     * onDestroyView.
     */
    private PinLoader loader;
    private OnSucceedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar and clears the window background, so only the inflated layout is
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.dialog_check_pin, container, false);

        ivClose = view.findViewById(R.id.ivClose);
        tvHint = view.findViewById(R.id.tvHint);
        tvForget = view.findViewById(R.id.tvForget);

        pinInputView = view.findViewById(R.id.pinInputView);

        llNonetworkParent = view.findViewById(R.id.llNonetworkParent);
        tvRetry = view.findViewById(R.id.tvRetry);

        mCustomSRPClient = SRPUtils.getCustomSRPClient();

        initListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists by onStart, so this is where it is stretched to the whole display and
        // centred.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Completing the loader's subject and disposing the pending request keep late callbacks
        // away from views that are gone. Nulling the fields lets a new view start fresh.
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

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pinInputView.setOnFullListener(new PinInputView.OnFullListener() {
            @Override
            public void OnFull(String password) {
                 //Pin输入完成的回调
                checkPin(password);

            }
        });

        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPersonalInfo();
            }
        });

        // Retry is only visible after checkPin has stored a PIN, so it resubmits that same value.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPin(pin);
            }
        });
    }

    /**
     * With no network, the offline panel shows and the input clears, but fail() is not called.
     * Otherwise the wait dialog opens, and every later branch must dismiss it.
     */
    private void checkPin(String pin) {
        this.pin = pin;

        tvHint.setVisibility(View.GONE);

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            llNonetworkParent.setVisibility(View.VISIBLE);
            pinInputView.ClearAll();

            return;
        }

        llNonetworkParent.setVisibility(View.GONE);

        CustomeDialogUtils.showWaitDialog(getActivity());

        if (loader == null) {
            loader = new PinLoader();
        }
        loader.getOldChallenge(new SimpleObserver<BaseResponse<ChallengeResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<ChallengeResponse> o) {
                super.onNext(o);

                // A non-zero code means the challenge was refused. The wait dialog is closed here
                // because no later step will run.
                if (o.getCode() == 0) {

                    handleOldChallengeResponse(o.getData());
                } else {
                    CustomeDialogUtils.dismissWaitDialog();
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), o.getMsg(),
                            R.drawable.icon_tosat_warning);
                    pinInputView.ClearAll();

                    fail();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                CustomeDialogUtils.dismissWaitDialog();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getResources().getString(R.string.common_request_failed),
                        R.drawable.icon_tosat_warning);
                Log.i(TAG,  "pindialog 报错提示了 请求失败");
                pinInputView.ClearAll();

                fail();
            }
        });
    }

    /**
     * A null result from generateAuthenticateInfo means no proof could be built, so the flow
     * reports failure without contacting the server.
     */
    private void handleOldChallengeResponse(ChallengeResponse data) {
        String salt = data.getSalt();
        String group = data.getGroup();
        String publicKey = data.getPublicKey();
        String[] strings = SRPUtils.generateAuthenticateInfo(mCustomSRPClient, pin, salt, group, publicKey);

        if (strings == null) {
            CustomeDialogUtils.dismissWaitDialog();
            CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getResources().getString(R.string.common_request_failed),
                    R.drawable.icon_tosat_warning);
            Log.i(TAG,  "pindialog 报错提示了 请求失败");
            fail();
            return;
        }

        // These values are cached only after a proof was built from them.
        TXCacheManager.getInstance().put("srp_salt", data.getSalt());
        TXCacheManager.getInstance().put("srp_group", data.getGroup());
        TXCacheManager.getInstance().put("srp_server_public_key", data.getPublicKey());

        // The first two entries of the generated array become the request's arguments, in that
        // order.
        LoginRequest request = new LoginRequest(strings[0], strings[1]);
        getAuthenticate(request);
    }

    private void getAuthenticate(LoginRequest request) {
        if (loader == null) {
            loader = new PinLoader();
        }

        loader.authenticate(request, new SimpleObserver<BaseResponse<LoginResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<LoginResponse> o) {
                super.onNext(o);

                // Closing the wait dialog before branching means every reply, success included,
                // ends the spinner.
                CustomeDialogUtils.dismissWaitDialog();

                if (o.getCode() == 0) {

                    handleAuthenticateResponse(o.getData());
                } else if (11018 == o.getCode())//PIN错误
                {
                    // For this code the inline hint is shown instead of a toast, and the boxes are
                    // cleared for another attempt.
                    CustomeDialogUtils.dismissWaitDialog();

                    pinInputView.ClearAll();
                    tvHint.setVisibility(View.VISIBLE);
                    fail();


                } else {
                    CustomeDialogUtils.dismissWaitDialog();
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), o.getMsg(),
                            R.drawable.icon_tosat_warning);
                    pinInputView.ClearAll();

                    fail();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                CustomeDialogUtils.dismissWaitDialog();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getResources().getString(R.string.common_request_failed),
                        R.drawable.icon_tosat_warning);
                Log.i(TAG,  "pindialog 报错提示了 请求失败");
                pinInputView.ClearAll();

                fail();
            }
        });
    }

    /**
     * If the server evidence does not verify with the client that made the proof, only the hint
     * appears. Neither succeed nor fail is called in that case.
     */
    public void handleAuthenticateResponse(LoginResponse data) {

        CustomeDialogUtils.dismissWaitDialog();

        String evidenceMessage = data.getEvidenceMessage();

        boolean verifyResult = SRPUtils.verifyEvidenceMessage(mCustomSRPClient, evidenceMessage);

        if (!verifyResult) {
            tvHint.setVisibility(View.VISIBLE);
            return;
        }

        succeed();
    }

    /**
     * Starts the forgot-PIN path. Errors only show a toast and leave the dialog open, and the
     * listener is not notified here.
     */
    private void getPersonalInfo() {
        CustomeDialogUtils.showWaitDialog(getActivity());

        if (loader == null) {
            loader = new PinLoader();
        }
        loader.getPersonalInfo(new PersonalInfoRequest(IovKernel.getQQAppId(),
                IovKernel.getWeChatAppId()), new SimpleObserver<BaseResponse<PersonalInfoResponse> >() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<PersonalInfoResponse>  o) {
                super.onNext(o);

                CustomeDialogUtils.dismissWaitDialog();

                if (o.getCode() == 0) {
                    PersonalInfoUtils.getInstance().savePersonalInfo(o.getData());
                    // An account with an ID number on file checks it before the SMS code.
                    TXSharedPreferencesUtils.setBoolean("isExistIDNumber", o.getData().isIdNumExist());

                    CustomeDialogUtils.dismissWaitDialog();

                    // Reads back the flag just stored, so the route follows the server's
                    // isIdNumExist value.
                    boolean isExistIDNumber = TXSharedPreferencesUtils.getBoolean("isExistIDNumber");
                    if (isExistIDNumber) {
                        indentityIntent();
                    } else {
                        captchaIntent();
                    }
                } else {
                    CustomeDialogUtils.dismissWaitDialog();
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), o.getMsg(),
                            R.drawable.icon_tosat_warning);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                CustomeDialogUtils.dismissWaitDialog();
                CustomeDialogUtils.showUpdateToastNew(getActivity(),getActivity().getResources().getString(R.string.common_request_failed),
                        R.drawable.icon_tosat_warning);
                Log.i(TAG,  "pindialog 报错提示了 请求失败");
            }
        });
    }

    /**
     * Both callbacks are optional; with no listener set, the outcome is dropped.
     */
    private void succeed() {
        if (listener != null) {
            listener.onSucceed();
        }
    }

    private void fail() {
        if (listener != null) {
            listener.onFail();
        }
    }

    /**
     * Both routes start the next screen with 12 under "from" and then close this dialog.
     */
    private void indentityIntent() {
        Intent intent = Router.fromPath("/pin/check/identity/number");
        intent.putExtra("from", 12);
        ActivityUtils.startActivity(getActivity(), intent);

        dismiss();
    }

    private void captchaIntent() {
        Intent intent = Router.fromPath("/input/captcha");
        intent.putExtra("from", 12);
        ActivityUtils.startActivity(getActivity(), intent);

        dismiss();
    }

    public void setOnSucceedListener(OnSucceedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        }catch (IllegalStateException e){

        }
    }

    /**
     * Closes only while the host activity exists and is not finishing. dismissAllowingStateLoss
     * permits closing even after the activity saved its state.
     */
    public void  dismissDialog(){
        if(getActivity() != null &&  !getActivity().isFinishing()){
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * onFail fires once per failed attempt, so a user who retries can trigger it several times.
     */
    public interface OnSucceedListener {
        void onSucceed();

        void onFail();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUI(getDialog().getWindow());
    }

    /**
     * Lays content out under the status bar with stable insets; the system bars themselves stay
     * visible.
     */
    private void hideSystemUI(Window window) {
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
