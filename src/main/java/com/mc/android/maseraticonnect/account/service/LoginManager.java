/*
 * Keeps the app-wide login state: a flag persisted under login_status, a list of
 * LoginStatusListener callbacks, and the dialogs shown when a session ends. At construction it
 * reads the stored flag and hooks the sources of session loss: HTTP status codes listed in
 * StatusCodeManager, push callbacks for forced offline and expired user sig, and a password-change
 * push. Each of these ends in a dialog or in onLoginStatusInvalid. Login paths set the flag and
 * start the push login; logout and clearAccountInfo reset it, clear cookies and notify listeners.
 * Dialog work is posted to the UI thread and guarded by the class lock plus the dialog fields, so
 * a request arriving while a dialog is up is dropped.
 */
package com.mc.android.maseraticonnect.account.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.repo.login.LoginRepository;
import com.tencent.cloud.iov.kernel.HttpStatusCodeListener;
import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.push.ImUserStatusListener;
import com.tencent.cloud.iov.push.TXChangePasswrodPushListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.push.TXPushStatusListener;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.ThreadUtils;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户帐户管理器，外部通过此类来处理登录、登出等操作
 * note:帐号相关功能以“service”的形式与外部模块进行通信，
 * 而UI交互一般由各业务自行处理，因为通常每个业务的UI交互都有自己的特点，
 * 不方便形成统一标准，而且为了减低耦合性，登录相关模块最好不加入任何业务相关的操作
 */
public class LoginManager {

    private static final String TAG = "LoginManager";
    /**
     * volatile so that the unlocked read in getInstance never sees a partly constructed manager.
     */
    private static volatile LoginManager sInstance = null;
    /**
     * A CopyOnWriteArrayList, so the loops here iterate a snapshot, and a listener can add or
     * remove itself during a callback without a ConcurrentModificationException.
     */
    private List<LoginStatusListener> mLoginStatusListeners;
    /**
     * Mirrors the login_status preference; after construction every write goes through setLogin,
     * which updates both together.
     */
    private boolean mIsLoggedIn;//标记是否登录
    /**
     * True from the moment the login-expired dialog is created until either of its buttons is
     * pressed, and blocks a second such dialog meanwhile.
     */
    private boolean mIsLoggingIn;//标记是否正在登陆
    /**
     * Shared by showLogOutDialog and updateAccessToken; it is non-null while their dialog is shown
     * and is reset to null by either button.
     */
    private GeneralHintDialog logOutDialog;
    public static final String PERSONAL_INFO_CACHE_KEY = "personal_info_cache_key";


    /**
     * Dialog of showLoginStatusInvalidDialog; non-null while it is shown, reset by its buttons.
     */
    private GeneralHintDialog offlineDialog;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    private LoginManager() {
        // setUpLoginState is public; each call registers new callback objects with the kernel and
        // the push manager.
        setUpLoginState();
        mLoginStatusListeners = new CopyOnWriteArrayList<>();
    }

    public void setUpLoginState() {
        // Restores the flag that setLogin wrote in an earlier session, without asking the server.
        mIsLoggedIn = TXSharedPreferencesUtils.getBoolean("login_status");
        // 监听用户登录状态异常，处理逻辑
        IovKernel.addHttpStatusCodeListener(new HttpStatusCodeListener() {
            @Override
            public void onHttpStatusCode(int statusCode) {
                // Only codes registered in StatusCodeManager count, and its list starts empty, so
                // this path stays silent until the business layer adds codes.
                if (StatusCodeManager.getInstance().isInvalidCode(statusCode)) {
                    onLoginStatusInvalid();
                }
            }
        });
        TXPushManager.getInstance().addImUserStatusListener(new ImUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.d(TAG, "handleForceOffline() called");
                handleForceOffline();
            }

            @Override
            public void onUserSigExpired() {
                // An expired user sig is handled the same way as an invalid token.
                onLoginStatusInvalid();
            }

            @Override
            public void onConnectionError(int error) {
            }
        });
        TXPushManager.getInstance().addListener(new TXChangePasswrodPushListener() {
            @Override
            public void onReceiveCallback(int status) {
                // Only status 1 triggers the dialog; with no top activity the push is dropped,
                // as in handleForceOffline.
                if (status == 1) {
                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                    if (topActivity == null) {
                        return;
                    }
                    // The current date-time is inserted into the resource text with String.format
                    // before the dialog shows it.
                    String stringtemp = topActivity.getResources().getString(R.string.change_passwrod_notice);
                    String time = DateTimeUtils.getCurDateTime();
                    stringtemp = String.format(stringtemp, time);
                    showChangePasswordDialog(stringtemp);
                }
            }
        });

        // Only a stored logged-in state restarts the push login here; otherwise it waits for
        // handleLoginSuccess or handleAutoLogin.
        if (mIsLoggedIn) {
            //初始化后自动登录
            TXPushManager.getInstance().autoLogin();
        }
    }

    /**
     * 判断登录状态
     *
     * @return 返回true，表示登录；否则，表示未登录状态
     */
    public boolean isLogin() {
        return mIsLoggedIn;
    }

    /**
     * 处理登录成功
     */
    public void handleLoginSuccess(LoginResponse loginResponse) {
        // The flag is set first, then the IM credentials are stored, then handleLoginResult
        // compares user ids and may clear the cache; the push login starts last, after the
        // credentials have been saved.
        setLogin(true);
        saveIMLoginInfo(loginResponse);
        handleLoginResult();
        TXPushManager.getInstance().autoLogin();

    }

    /**
     * 自动登录成功
     */
    public void handleAutoLogin() {
        // Unlike handleLoginSuccess, this saves no credentials and skips the account-change check.
        setLogin(true);
        TXPushManager.getInstance().autoLogin();
    }

    public void addLoginStatusListener(LoginStatusListener listener) {
        // A listener already in the list (by equals) is not added again, so each one is notified
        // once per event.
        if (!mLoginStatusListeners.contains(listener)) {
            mLoginStatusListeners.add(listener);
        }
    }

    public void removeLoginStatusListener(LoginStatusListener listener) {
        if (mLoginStatusListeners.contains(listener)) {
            mLoginStatusListeners.remove(listener);
        }
    }

    public void handleForceOffline() {
        // Reads getActivity rather than getTopActivity; with no activity or no resources the
        // notice is dropped and nothing is recorded.
        if (ActivityStackManager.getInstance().getActivity() == null
                || ActivityStackManager.getInstance().getActivity().getResources() == null) {
            return;
        }
        String stringtemp = ActivityStackManager.getInstance().getActivity().getResources().getString(R.string.force_offline_notice);
        String time = DateTimeUtils.getCurDateTime();
        stringtemp = String.format(stringtemp, time);
        showForceOfflineDialog(stringtemp);
    }

    /**
     * 处理登录失效的情况，包括：
     * 1. 当token或user sig失效时；
     * 2. 被其他设备踢下线后
     */
    public void onLoginStatusInvalid() {
        // Listeners are notified before any dialog, and even when no activity exists to host one.
        setLogin(false);
        for (LoginStatusListener listener : mLoginStatusListeners) {
            listener.onLoginStatusInvalid();
        }
        if (ActivityStackManager.getInstance().getActivity() == null) {
            return;
        }
        String loginStateExpired = ActivityStackManager.getInstance().getActivity().getResources().getString(R.string.login_state_expired);
        // The dialog is posted to the UI thread and skipped there if the flag is true again by
        // then, so a quick re-login suppresses it.
        showLoginStatusInvalidDialog(loginStateExpired);

    }

    public void updatePhoneInfo(String phone, String code) {
        // Stored as phone and code joined by an underscore, e.g. phone "12345" with code "86"
        // gives "12345_86".
        TXSharedPreferencesUtils.setValue("user_phone_info", phone + "_" + code);
    }

    public void handleLoginResult() {
        String key = "current_user_id_key";
        String cachedId = TXSharedPreferencesUtils.getValue(key);
        String currentId = CookieUtils.getUserIdValue();
        // Compares the id saved at the previous login with the cookie's id, ignoring case: cached
        // "A1" and current "a1" count as the same account, "A1" and "B2" as a change that clears
        // the cache and calls onAccountChanged. With nothing cached, as on a first login, no
        // change is reported; a null current id counts as a change when an id was cached.
        if (!TextUtils.isEmpty(cachedId) && !cachedId.equalsIgnoreCase(currentId)) {
            TXCacheManager.getInstance().clear();
            for (LoginStatusListener listener : mLoginStatusListeners) {
                listener.onAccountChanged();
            }
        }
        // Saved on every login, so the next login compares against this one.
        TXSharedPreferencesUtils.setValue(key, currentId);
    }

    public void logout() {
        setLogin(false);
        CookieUtils.clear();
        TXPushManager.getInstance().logout();

        //回调登出成功事件
        ThreadUtils.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mIsLoggedIn) {//如果logout的同时立刻又进行了login操作
                    for (LoginStatusListener listener : mLoginStatusListeners) {
                        listener.onLoggedOut();
                    }
                    // Listeners are told before the login screen opens.
                    startLoginActivity();
                }
            }
        });
    }

    public void clearAccountInfo() {
        // Unlike logout, this runs on the calling thread and opens no login screen; callers handle
        // navigation themselves.
        setLogin(false);
        CookieUtils.clear();
        ///前提先保证IM断开连接
        for (LoginStatusListener listener : mLoginStatusListeners) {
            listener.onLoggedOut();
        }
    }

    private void startLoginActivity() {
        // Prefers the top activity and falls back to the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity; with neither, nothing opens.
        Context context = ActivityStackManager.getInstance().getTopActivity();
        if (context == null) {
            context = AccountServices.getContext();
            if (context == null) {
                return;
            }
        }

        // clearStack runs before startActivity, so the new login activity is not among those it
        // clears.
        ActivityStackManager.getInstance().clearStack();

        Intent intent = Router.fromPath("/login");

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // REORDER_TO_FRONT brings a login activity already in the task forward instead of creating
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public void showLoginStatusInvalidDialog(String stringtemp) {
        ThreadUtils.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The class lock plus the mIsLoggingIn and offlineDialog checks keep to one
                // expired-login dialog; calls arriving while it is shown return early.
                synchronized (LoginManager.class) {
                    if (mIsLoggingIn) {
                        return;
                    }
                    final Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    // Also returns if the user logged in again between posting and running, or if
                    // there is no live activity to host the dialog.
                    if (offlineDialog != null || mIsLoggingIn || isLogin() || activity == null || activity.isFinishing()) {
                        return;
                    }

                    // Set before the dialog is shown, so any later call is rejected at once.
                    mIsLoggingIn = true;
                    offlineDialog = CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning,
                            stringtemp, activity.getResources().getString(R.string.log_out_dialog_btn1),
                            activity.getResources().getString(R.string.log_out_dialog_btn2),
                            new GeneralHintDialog.OnClickRightListener() {
                                @Override
                                public void onClickRightListener() {
                                    // Right button clears the session and the activity stack but
                                    // opens no login screen.
                                    offlineDialog.dismissDialog();
                                    offlineDialog = null;
                                    mIsLoggingIn = false;
                                    clearAccountInfo();
                                    ActivityStackManager.getInstance().clearStack();
                                }
                            }, new GeneralHintDialog.OnClickLeftListener() {
                                @Override
                                public void onClickLeftListener() {
                                    // Left button clears the session and then opens the login
                                    // screen.
                                    offlineDialog.dismissDialog();
                                    offlineDialog = null;
                                    mIsLoggingIn = false;
                                    // 会调用startLoginActivity  自己处理跳转
                                    clearAccountInfo();
                                    startLoginActivity();
                                }
                            });

                    // Not cancelable, so only the two buttons close it, and both reset
                    // offlineDialog and mIsLoggingIn; back or outside taps cannot leave them set.
                    offlineDialog.setCancelable(false);
                    offlineDialog.show(activity.getFragmentManager(), "logOutDialog2");
                }
            }
        });

    }

    public void showForceOfflineDialog(String stringtemp) {
        // With a resume count of zero no dialog is posted; the event is only recorded in the
        // offer_line preference.
        if (ActivityStackManager.getInstance().getResumeCount() > 0) {
            ThreadUtils.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (LoginManager.class) {
                        // Passes null, so the dialog shows its default time-stamped message.
                        showLogOutDialog(null);
                    }
                }
            });
        } else {
            TXSharedPreferencesUtils.setBoolean("offer_line", true);
        }


    }

    /**
     * The logout dialog of a forced offline, telling the message given in place of its own.
     */
    public void showChangePasswordDialog(final String stringtemp) {
        ThreadUtils.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LoginManager.class) {
                    showLogOutDialog(stringtemp);
                }
            }
        });
    }


    /**
     * Keeps the in-memory and persisted flags equal; every switch to logged out also logs out of
     * the push service.
     */
    private void setLogin(boolean isLogin) {
        mIsLoggedIn = isLogin;
        TXSharedPreferencesUtils.setBoolean("login_status", isLogin);
        if (!isLogin) {
            TXPushManager.getInstance().logout();
        }
    }

    private void saveIMLoginInfo(LoginResponse response) {
        // A null response leaves any earlier stored credentials in place.
        if (response == null) {
            return;
        }

        // updateAccessToken later reads this key to name the user whose token is refreshed.
        TXSharedPreferencesUtils.setValue("user_identifier", response.getIdentifier());

        Map<String, String> map = new HashMap<>(4);
        map.put("lite_im_identifier", response.getIdentifier());
        map.put("lite_im_user_sig", response.getUserSig());
        // The numeric app id and account type are stored as decimal strings, e.g. app id 1400
        // becomes "1400".
        map.put("lite_im_app_id", String.valueOf(response.getAppId()));
        map.put("accType", String.valueOf(response.getAccType()));
        TXSharedPreferencesUtils.setMap("lite_im_login_info", map);
    }

    public void updateAccessToken(final String content) {
        BehaviorSubject mDestroy = BehaviorSubject.create();
        // The token request runs on the io scheduler and its result is handled on the main thread,
        // so the dialog code in onNext may touch views.
        String userId = TXSharedPreferencesUtils.getValue("user_identifier");
        //调用 接口
        LoginRepository.getInstance().updateAccessToken(userId)
                .takeUntil(mDestroy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<String>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        super.onNext(stringBaseResponse);
                        stringBaseResponse.getCode();

                        Log.i("aaa", "数据" + stringBaseResponse.getCode());


                        // The dialog is shown whatever code the response carries; only an existing
                        // logOutDialog or the lack of a live activity stops it.
                        if (logOutDialog == null) {
                            final Activity activity = ActivityStackManager.getInstance().getTopActivity();
                            if(activity == null || activity.isFinishing()){

                                return;

                            }

                            String stringtemp = activity.getResources().getString(R.string.log_out_dialog_content);
                            String time;

                            // The time is formatted for a Chinese or a non-Chinese locale before
                            // it fills the pattern; a non-null content replaces the whole text.
                            if (SystemUtils.isChinese()) {
                                time = DateTimeUtils.getCurDateTime();
                                stringtemp = String.format(stringtemp, time);
                            } else {
                                time = DateTimeUtils.getCurEnglishDateTime();
                                stringtemp = String.format(stringtemp, time);
                            }

                            logOutDialog = CustomeDialogUtils.showDialog(activity.getResources().getString(R.string.log_out_dialog_title), content != null ? content : stringtemp,
                                    activity.getResources().getString(R.string.log_out_dialog_btn1), activity.getResources().getString(R.string.log_out_dialog_btn2), new GeneralHintDialog.OnClickRightListener() {
                                        @Override
                                        public void onClickRightListener() {
                                            // Right button ends the session and opens the login
                                            // screen.
                                            logOutDialog.dismissDialog();
                                            logOutDialog = null;
                                            clearAccountInfo();
                                            startLoginActivity();

                                        }
                                    }, new GeneralHintDialog.OnClickLeftListener() {
                                        @Override
                                        public void onClickLeftListener() {
                                            logOutDialog.dismissDialog();
                                            logOutDialog = null;
                                            // Left button keeps the session: a one-shot reconnect
                                            // listener toasts success on status 0 and failure
                                            // otherwise, then removes itself, and the push login
                                            // is restarted.
                                            TXPushManager.getInstance().setReLoginListener(new TXPushStatusListener() {
                                                @Override
                                                public void onConnectCallback(int status, String message) {
                                                    if (status == 0) {
                                                        CustomeDialogUtils.showUpdateToastNew(activity, R.string.log_out_succeed, 0);
                                                    } else {
                                                        CustomeDialogUtils.showUpdateToastNew(activity, R.string.log_out_fail, 1);
                                                    }
                                                    TXPushManager.getInstance().setReLoginListener(null);
                                                }

                                            });
                                            TXPushManager.getInstance().autoLogin();

                                        }
                                    });
                            // Not cancelable, so logOutDialog is reset only through its buttons.
                            logOutDialog.setCancelable(false);
                            logOutDialog.show(activity.getFragmentManager(), "logOutDialog");
                        }


                    }
                });
    }

    private void showLogOutDialog(String content) {
        // When the environment value is 1 the dialog is shown straight away; any other value first
        // calls the token endpoint and shows the same dialog from its response.
        if (GetHostUtils.getCurrentEnvironment() == 1) {
            if (logOutDialog == null) {
                final Activity activity = ActivityStackManager.getInstance().getTopActivity();

                if(activity == null || activity.isFinishing()){

                    return;

                }

                String stringtemp = activity.getResources().getString(R.string.log_out_dialog_content);
                String time;

                if (SystemUtils.isChinese()) {
                    time = DateTimeUtils.getCurDateTime();
                    stringtemp = String.format(stringtemp, time);
                } else {
                    time = DateTimeUtils.getCurEnglishDateTime();
                    stringtemp = String.format(stringtemp, time);
                }

                // content, when given (as by the password-change push), replaces the time-stamped
                // default text.
                logOutDialog = CustomeDialogUtils.showDialog(activity.getResources().getString(R.string.log_out_dialog_title), content != null ? content : stringtemp,
                        activity.getResources().getString(R.string.log_out_dialog_btn1), activity.getResources().getString(R.string.log_out_dialog_btn2), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                logOutDialog.dismissDialog();
                                logOutDialog = null;

                                clearAccountInfo();
                                startLoginActivity();

                            }
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                                logOutDialog.dismissDialog();
                                logOutDialog = null;
                                // Same one-shot reconnect listener as in updateAccessToken: toast
                                // by status, then clear it.
                                TXPushManager.getInstance().setReLoginListener(new TXPushStatusListener() {
                                    @Override
                                    public void onConnectCallback(int status, String message) {
                                        if (status == 0) {
                                            CustomeDialogUtils.showUpdateToastNew(activity, R.string.log_out_succeed, 0);
                                        } else {
                                            CustomeDialogUtils.showUpdateToastNew(activity, R.string.log_out_fail, 1);
                                        }
                                        TXPushManager.getInstance().setReLoginListener(null);

                                    }

                                });
                                TXPushManager.getInstance().autoLogin();

                            }
                        });
                logOutDialog.setCancelable(false);
                logOutDialog.show(activity.getFragmentManager(), "logOutDialog");
            }

        } else {
            // content is passed on, so the dialog shown after the token call carries the same
            // text.
            updateAccessToken(content);
        }
    }
}
