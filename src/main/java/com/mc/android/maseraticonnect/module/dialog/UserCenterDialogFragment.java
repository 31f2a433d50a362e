/*
 * Shows an account menu as a DialogFragment, 300 dp wide and aligned to the right. Each of the
 * five menu rows builds an Intent with Router.fromPath for its path, starts it and dismisses the
 * menu. The log-out button opens a confirmation dialog whose left-button callback runs
 * updateAccessToken. There, a response code of 0 calls LoginManager.logout() and closes the menu,
 * while any other code shows the response message as a warning toast. onDestroyView completes the
 * loader's subject and disposes the saved subscription so no callback reaches the destroyed view.
 */
package com.mc.android.maseraticonnect.module.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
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
import android.widget.Button;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.account.repo.login.LoginRepository;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.mc.android.maseraticonnect.module.module.user_center.update.UserCenterLoader;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class UserCenterDialogFragment extends DialogFragment {

    private View view;

    private TextView tvCustomerService;

    private TextView tvCenterVertical;

    private TextView tvBuy;

    private TextView tvLanguageSwitch;

    private TextView tvAbout;

    private Button btnLogOut;

    /**
     * Created on demand in quitLogin and released in onDestroyView.
     */
    private UserCenterLoader loader;

    /**
     * Subscription captured in quitLogin's onSubscribe so onDestroyView can dispose it.
     */
    private Disposable disposable;
    /**
     * Kept as a field so the confirmation's right-button callback can close the same dialog it
     * belongs to.
     */
    private GeneralHintDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to come before the dialog's content is set, which
        // DialogFragment does after onCreateView returns, so it is called here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 去掉dialog的长方形背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //弹出动画
        getDialog().getWindow().setWindowAnimations(R.style.AnimUserCenter);

        // attachToRoot is false because the DialogFragment puts the returned view into its dialog
        // itself.
        view = inflater.inflate(R.layout.dialog_user_center, container, false);

        tvCustomerService = (TextView) view.findViewById(R.id.tvCustomerService);
        tvCenterVertical = (TextView) view.findViewById(R.id.tvCenterVertical);
        tvBuy = (TextView) view.findViewById(R.id.tvBuy);
        tvLanguageSwitch = (TextView) view.findViewById(R.id.tvLanguageSwitch);
        tvAbout = (TextView) view.findViewById(R.id.tvAbout);
        btnLogOut = (Button) view.findViewById(R.id.btnLogOut);

        // Listeners are bound only after every view above has been looked up, since initListener
        // uses each of them.
        initListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Fixed 300 dp width converted to pixels; the height passed below keeps whatever the
        // window attributes already hold.
        int width = (int) DisplayUtils.dp2px(getActivity(), 300);

        getDialog().getWindow().setLayout(width,
                getDialog().getWindow().getAttributes().height);

        //靠右显示
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Window size and gravity are applied after super.onStart(), once the dialog window is set
        // up, so the panel sits against the right edge.
        layoutParams.gravity = Gravity.RIGHT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 结束loader的BehaviorSubject，避免之后还有事件回调过来
        if (loader != null) {
            if (loader.mBehaviorSubject != null) {
                loader.mBehaviorSubject.onComplete();
                // The loader and its subject are nulled after completion, so a later quitLogin
                // builds a new loader rather than reusing a completed subject.
                loader.mBehaviorSubject = null;
            }
            loader = null;
        }

        if (disposable != null) {
            // Disposing the subscription saved in onSubscribe stops a pending log-out request from
            // calling back into a destroyed view.
            disposable.dispose();
            disposable = null;
        }
    }

    private void initListener() {
        tvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = Router.fromPath("/CustomerService");
                startActivity(i);
                dismiss();
            }
        });

        tvCenterVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = Router.fromPath("/vehicle/list");
                // Passes the user's name from PersonalInfoUtils as the "name" extra for the
                // vehicle list screen.
                i.putExtra("name", PersonalInfoUtils.getInstance().getPersonalInfo().getName());
                startActivity(i);
                dismiss();
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Router.fromPath("/mall/main");
                // Started through ActivityUtils with the host activity instead of the fragment's
                // own startActivity.
                ActivityUtils.startActivity(getActivity(), intent);
                dismiss();
            }
        });

        tvLanguageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = Router.fromPath("/language");
                startActivity(i);
                dismiss();
            }
        });

        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = Router.fromPath("/about");
                startActivity(i);
                dismiss();
            }
        });

        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left-button callback starts the log-out request; the right-button callback
                // only closes this confirmation.
                dialog = CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning,
                        getActivity().getResources().getString(R.string.logout_hint),
                        getActivity().getResources().getString(R.string.cancel),
                        getActivity().getResources().getString(R.string.confirm), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                dialog.dismissDialog();
                            }
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                                updateAccessToken();
                            }
                        });
                // Not cancelable, so a back press or an outside touch does not close the
                // confirmation.
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), "a");

            }
        });

    }


    /**
     * 退出登录
     */
    private void quitLogin() {
        CustomeDialogUtils.showWaitDialog(getActivity());

        if (loader == null) {
            loader = new UserCenterLoader();
        }

        loader.quitLogin(new SimpleObserver<BaseResponse<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);

                CustomeDialogUtils.dismissWaitDialog();

                if (response.getCode() == 0) {
                    LoginManager.getInstance().logout();
                    dismiss();
                } else {
                    CustomeDialogUtils.dismissWaitDialog();
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), R.drawable.icon_tosat_warning);
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                CustomeDialogUtils.dismissWaitDialog();
                CustomeDialogUtils.showUpdateToastNew(getActivity(), "退出登陆失败！请重试", R.drawable.icon_tosat_warning);
            }
        });
    }

    /**
     * 退出登录
     */
    public void updateAccessToken() {
        // Sends the access-token update for the stored user identifier and treats a response code
        // of 0 as a finished log-out.
        CustomeDialogUtils.showWaitDialog(getActivity(), false, false);

        BehaviorSubject<BaseResponse<String>> mBehaviorSubject = BehaviorSubject.create();
        // The identifier is read from shared preferences under the key "user_identifier".
        String userIdentifier = TXSharedPreferencesUtils.getValue("user_identifier");
        LoginRepository.getInstance().updateAccessToken(userIdentifier)
                .takeUntil(mBehaviorSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        int code = response.getCode();
                        // The wait dialog is closed before the code is checked, so it goes away on
                        // success and on a non-zero code alike.
                        CustomeDialogUtils.dismissWaitDialog();
                        // On code 0 the session is ended through LoginManager and the menu closes;
                        // otherwise the menu stays open with the response message shown as a
                        // warning toast.
                        if (code == 0) {
                            Log.i("aaa", "数据" + code);
                            LoginManager.getInstance().logout();
                            dismiss();
                        } else {
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), R.drawable.icon_tosat_warning);
                        }
                    }
                });
    }

}
