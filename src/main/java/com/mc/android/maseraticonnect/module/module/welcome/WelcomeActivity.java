/*
 * Runs the launch screen. On first launch it shows a protocol dialog that cannot be dismissed, and
 * once accepted (stored in preferences) it starts crash reporting and asks the server for an
 * update. The reply picks an optional or forced update dialog, or a countdown. Accepting an update
 * passes storage-permission checks, downloads the APK with a progress dialog and hands it to the
 * installer. Paths that don't end the app finish in jumpToTargetActivity. The url and versionCode
 * fields are set from the update reply and read later by the permission callbacks and downloads.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolLoader;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.binding.uitl.photo.PhotoUtils;
import com.mc.android.maseraticonnect.personal.dialog.MyProgressDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.AppUtil;
import com.tencent.cloud.iov.util.DownloadUtils;
import com.tencent.cloud.iov.util.FileUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.ui.BaseIovActivity;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.cloud.uikit.widget.dialog.UpdateHintDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseIovActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{
    /**
     * Subdirectory name passed to FileUtils.getCacheDir; every downloaded APK is written under it.
     */
    public static final String DISK_APP_DIR = "maserati_app_download";
    /**
     * Holds the package name of the launching app, if any, read from the "packName" intent extra.
     */
    private String contentId;
    private static Dialog mDialog;
    /**
     * Created in onCreate before the protocol dialog is built, because the dialog's clickable link
     * calls it.
     */
    private ProtocolLoader protocolLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base activity
        // creates itself.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        protocolLoader = new ProtocolLoader();
        // Reset to false on every launch, before either branch below runs.
        TXSharedPreferencesUtils.setBoolean("offer_line",false);
        // Until the user has accepted the protocol once, crash reporting and the update check are
        // held back; the dialog's accept button runs the same two calls.
        if (!TXSharedPreferencesUtils.getBoolean("show_user_protocol")) {
            showUserProtocolDialog();
        } else {
            delayInit();
            checkUpdate();
        }
    }
    /**
     * 获取启动上来的包名
     * @return
     */
    private String getPackName() {
        return getIntent().getStringExtra("packName");
    }

    /**
     * 联网相关初始化
     */
    private void delayInit() {
        // Environment 1 uses the test app id with the debug flag off; any other environment uses
        // the other id with the debug flag on.
        if (GetHostUtils.getCurrentEnvironment() == 1) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_TEST_APP_ID", false);
        } else {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }
    }

    //************************** 检查更新 *******************************
    private File apkFile;
    /**
     * Replaced by a new instance on each checkUpdate call; onDestroy completes its subject and
     * clears it.
     */
    private UpdateLoader loader;
    /**
     * Set only by showForcedUpdateDialog; onActivityResult reads it to decide whether an
     * unfinished install must be offered again.
     */
    private boolean isForceUpdate;
    /**
     * Download link and version from the latest update reply, stored by handleCheckUpdateResponse
     * so later permission and download callbacks can reuse them.
     */
    private String url;
    private String versionCode;
    private int sleepTime = 2000;
    private MyProgressDialog progressDialog;
    private DownloadUtils downloadUtils;
    private final int PERMISSIONS = 53;
    /**
     * Request codes compared against in onActivityResult to handle a return from the install flow.
     */
    private final int INSTALL_APK = 555;
    private final int INSTALL_COMPLETE_APK = 666;
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String TAG = "WelcomeActivity";
    /**
     * Subscription of the most recent countdown started by timer; disposing it in onDestroy stops
     * the jump to the next screen after the activity is gone.
     */
    private Disposable disposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Completes the update loader's subject before dropping it, so its subscribers are ended,
        // not left waiting.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        downloadApk(url, versionCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial is remembered in preferences so checkPermission goes straight to the
        // settings dialog next time; an ordinary denial closes the screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            TXSharedPreferencesUtils.setBoolean("storage_no_more_reminders",true);
            showAppSettingsDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d(TAG, "onRationaleAccepted: requestCode = [" + requestCode + "]");

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.w(TAG, "onRationaleDenied: requestCode = [" + requestCode + "]");
        // Declining the rationale skips the update and moves on to the next screen after the
        // countdown.
        timer(2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        super.onActivityResult(requestCode, resultCode, data);

        // Returning from system settings: without both storage permissions the screen closes; with
        // them the update check runs again from the start.
        if (PermissionUtils.isSettingsPermissionRequest(requestCode)) {
            if (!EasyPermissions.hasPermissions(this, PERMISSION_EXTERNAL_STORAGE)) {
                finish();
                return;
            } else {
                checkUpdate();
            }
        }

        // PERMISSIONS result: OK starts the download with the stored url and version, anything
        // else asks for the permission again.
        if (requestCode == PERMISSIONS) {
            if (resultCode == RESULT_OK) {
                downloadApk(url, versionCode);
            } else {
                checkPermission();
            }
        } else if (requestCode == INSTALL_APK) {
            //从系统安装页面返回
            if (resultCode == RESULT_OK) {
                PhotoUtils.getInstance().startInstall(this);
            } else {
                // Install page left without success: if an APK file is held the install prompt is
                // shown again, otherwise the update check restarts.
                if (null != apkFile) {
                    showInstallDialog();
                } else {
                    checkUpdate();
                }
            }
        } else if (requestCode == INSTALL_COMPLETE_APK) {
            // Install not completed: a forced update must not be bypassed, so it re-prompts or
            // rechecks; an optional update simply continues to the next screen.
            if (resultCode != RESULT_OK) {
                if (isForceUpdate) {
                    if (null != apkFile) {
                        showInstallDialog();
                    } else {
                        checkUpdate();
                    }
                } else {
                    jumpToTargetActivity();
                }
            }
        }
    }

    // 如果没有读写内存卡权限，去权限设置页面
    private void showAppSettingsDialog() {

        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.mall_product_detail_tips)
                .setRationale(R.string.permission_rationale_storage_setting_new)
                .setPositiveButton(R.string.setup)
                .setNegativeButton(R.string.cancel)
                .build()
                .show();

    }

    /**
     * Chooses the next screen. With no user id cookie it goes to "/login", first saving a
     * non-empty launching package name under "empowerAction". A logged-in user goes to "/empower"
     * only when the package name equals the one literal checked here, otherwise to "/main".
     */
    private void jumpToTargetActivity() {
        String targetRouter;
        String packName = getPackName();
        Log.e("aaaa", "跳转获取" + packName);
        if (TextUtils.isEmpty(CookieUtils.getUserIdValue()))
        {
            if (!TextUtils.isEmpty(packName)) {
                TXSharedPreferencesUtils.setValue("empowerAction", packName);
            }
            targetRouter = "/login";
        } else {
            if (!TextUtils.isEmpty(packName) && packName.equals("com.example.empdemp")) {
                targetRouter = "/empower";
            } else {
                targetRouter = "/main";
            }
        }
        Intent intent = Router.fromPath(targetRouter);
        startActivity(intent);
        // The welcome screen is finished so it is not left on the back stack; the zero transition
        // removes the switch animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Asks the server for update info. Code 0 passes the reply to handleCheckUpdateResponse, using
     * the Chinese or English title and description per SystemUtils.isChinese(). Any other code
     * shows the server message and starts the countdown. A request error jumps to the next screen
     * at once, so a failed check never blocks startup.
     */
    private void checkUpdate() {
        loader = new UpdateLoader();
        loader.checkUpdate(new SimpleObserver<BaseResponse<UpdateResponse>>() {
            @Override
            public void onNext(BaseResponse<UpdateResponse> response) {
                super.onNext(response);
                    if (response.getCode() == 0) {
                        handleCheckUpdateResponse(response.getData().getForeUpdateFlag(), SystemUtils.isChinese()?response.getData().getUpdateTitle():response.getData().getUpdateEnTitle(), SystemUtils.isChinese()?response.getData().getUpdateDescription():response.getData().getUpdateEnDescription(),  response.getData().getVersionCode(), response.getData().getDownLoadLink());
                    } else {
                        CustomeDialogUtils.showUpdateToastNew(WelcomeActivity.this,response.getMsg(),1);
                        timer(2);
                    }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                jumpToTargetActivity();
            }
        });
    }

    /**
     * Flag 1 shows the optional dialog, 2 the forced one, 3 the forced one on Wi-Fi and the
     * optional one otherwise; any other flag, or no newer version, starts the countdown. Example:
     * flag 3 on mobile data gives the optional dialog.
     */
    public void handleCheckUpdateResponse(int forceUpdateFlag, String title, String content, String version, String downUrl) {
        if (isNeedToUpdate(this, version)) {
            // Stored only when an update is needed, since permission and download callbacks read
            // these fields rather than parameters.
            versionCode = version;
            url = downUrl;
            if (forceUpdateFlag == 1) {
                showUpdateDialog(title, content);
            } else if (forceUpdateFlag == 2) {
                showForcedUpdateDialog(title, content);
            } else if (forceUpdateFlag == 3) {
                if (isWifi(this)) {
                    showForcedUpdateDialog(title, content);
                } else {
                    showUpdateDialog(title, content);
                }
            } else {
                timer(2);
            }
        } else {
            //版本已是最新,2秒后跳转下一页
            timer(2);
        }
    }

    /**
     * 倒计时结束后跳转目标页
     * @param seconds
     */
    public void timer(long seconds) {
        // interval(0, 1) emits 0 at once and then one value per second; take(seconds) stops after
        // that many values and onComplete jumps on. With seconds = 2 the values arrive at about 0
        // s and 1 s, and completion follows the second.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so onDestroy can cancel the pending jump.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        jumpToTargetActivity();
                    }
                });
    }

    /**
     * 判断是否需要更新
     *
     * @param context
     * @param versionName 服务器返回版本名称
     * @return true：需要更新 false：已是最新版本
     */
    private boolean isNeedToUpdate(Context context, String versionName) {
        // A missing context or empty server version counts as "no update", which leads the caller
        // to the countdown.
        if (context == null || TextUtils.isEmpty(versionName)) {
            return false;
        }

        String localVersionName = AppUtil.getVersionName(context);
        // An update is reported only when AppUtil.compareVersions(local, server) returns a
        // positive value; zero or negative means no update.
        int result = AppUtil.compareVersions(localVersionName, versionName);
        if (result > 0) {
            return true;
        }
        return false;
    }

    private boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // With no active network getActiveNetworkInfo returns null, which is treated as not Wi-Fi.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    /**
     * 显示强制更新dialog
     *
     * @param title
     * @param content
     */
    private void showForcedUpdateDialog(String title, String content) {
        // Marks the session as forced so an abandoned install in onActivityResult is re-offered
        // rather than skipped.
        isForceUpdate = true;
        UpdateHintDialog updateHintDialog = new UpdateHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // This dialog gets isBack false; its back action closes the app instead of continuing.
        bundle.putBoolean("isBack", false);
        updateHintDialog.setArguments(bundle);
        updateHintDialog.setOnClickUpdateListener(new UpdateHintDialog.OnClickUpdateListener() {

            @Override
            public void onClickUpdate() {
                CustomeDialogUtils.cancleDialog();
                checkPermission();
            }

            @Override
            public void onClickBack() {
                CustomeDialogUtils.cancleDialog();
                finish();
            }
        });

        updateHintDialog.show(getFragmentManager(), "a");
    }

    /**
     * 显示可选更新dialog
     *
     * @param title
     * @param content
     */
    private void showUpdateDialog(String title, String content) {
        UpdateHintDialog updateHintDialog = new UpdateHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // The optional dialog gets isBack true; its back action continues to the next screen
        // without updating.
        bundle.putBoolean("isBack", true);
        updateHintDialog.setArguments(bundle);
        updateHintDialog.setOnClickUpdateListener(new UpdateHintDialog.OnClickUpdateListener() {

            @Override
            public void onClickUpdate() {
                CustomeDialogUtils.cancleDialog();
                checkPermission();
            }

            @Override
            public void onClickBack() {
                CustomeDialogUtils.cancleDialog();
                jumpToTargetActivity();
            }
        });

        updateHintDialog.show(getFragmentManager(), "aab");
    }

    /**
     * 显示安装dialog
     */
    private void showInstallDialog() {
        // Single-action prompt whose button installs the held apkFile.
        CustomeDialogUtils.showDialog("请安装最新版", "现在安装", new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                CustomeDialogUtils.cancleDialog();
                installAPK(apkFile);
            }
        })
                .show(getFragmentManager(), "adsf");
    }


    /**
     * EasyPermissions calls this method again once every permission requested with code
     * PERMISSIONS is granted. Since onPermissionsGranted also starts a download, downloadApk's
     * early return while its progress dialog shows keeps this to one download.
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void checkPermission() {
        if (!EasyPermissions.hasPermissions(this, PERMISSION_EXTERNAL_STORAGE))
        {
            // After a permanent denial the in-app prompt is skipped and the user is sent to the
            // settings dialog.
            if (TXSharedPreferencesUtils.getBoolean("storage_no_more_reminders")) {//存储权限不再提醒
                showAppSettingsDialog();
            } else {
                //权限弹框
                TopSheetDialog topDialog = new TopSheetDialog(WelcomeActivity.this);
                topDialog.setShowTitle(getResources().getString(R.string.top_dialog_title_write_read));
                topDialog.setShowContent(getResources().getString(R.string.top_dialog_content_write_read));
                topDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (R.id.tv_cancel == v.getId()) {
                            topDialog.cancel();
                            finish();
                        } else if (R.id.tv_confirm == v.getId()) {
                            PermissionUtils.requestPermissionsNew(WelcomeActivity.this, "", PERMISSIONS, PERMISSION_EXTERNAL_STORAGE);
                            topDialog.cancel();
                        }
                    }
                });
                topDialog.show();
            }
        } else {
            // Permissions are present again, so the "no more reminders" flag is cleared before the
            // download starts.
            TXSharedPreferencesUtils.setBoolean("storage_no_more_reminders",false);
            downloadApk(url, versionCode);
        }
    }

    /**
     * 下载Apk
     *
     * @param url
     */
    private void downloadApk(String url, String versionCode) {
        // Returns early while a download's progress dialog is visible, so repeated triggers don't
        // start a second download.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        showDownloadProgressDialog();
        String filePath = FileUtils.getCacheDir(this, DISK_APP_DIR).getPath();
        long timeStamp = System.currentTimeMillis();
        // The file is named after the current time in milliseconds, e.g. 12345 gives "12345.apk",
        // so each download gets a new name in the cache directory.
        String fileName = timeStamp + ".apk";
        downloadUtils = new DownloadUtils();
        downloadUtils.download(url, filePath, fileName, new DownloadUtils.OnDownloadListener() {
            //下载成功
            @Override
            public void onDownloadSuccess(File file) {
                // Success is handed to the UI thread before the install starts.
                runOnUiThread(() -> {
                    checkFile(file);
                });
            }

            //下载进度
            @Override
            public void onDownloading(int progress) {
                Log.e("download progress: ", progress + "");
                // Progress goes to editProgressDialog, which ignores values arriving while no
                // progress dialog exists.
                editProgressDialog(progress);
            }

            //下载失败
            @Override
            public void onDownloadFailed(Exception e) {
                // On failure the progress dialog is closed, a message shown and the whole update
                // check restarted, so the user sees the update dialog again.
                runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(WelcomeActivity.this,"下载失败，请重试！",1);
                    checkUpdate();
                });
                Log.e(TAG, e.toString());
            }

            @Override
            public void onDownloadCancel() {
                // Cancelling is handled like failure: dialog closed, message shown, update check
                // restarted.
                runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(WelcomeActivity.this, "已取消下载",1);
                    checkUpdate();
                });
            }
        });
    }

    private void checkFile(File file) {
        installAPK(file);
    }

    /**
     * 安装apk
     *
     * @param file
     */
    private void installAPK(File file) {
        // The progress dialog is closed before the file goes to PhotoUtils for installation.
        if (progressDialog != null)
            progressDialog.dismiss();
        PhotoUtils.getInstance().installApk(this, file);
    }

    /**
     * 展示下载进度弹窗
     */
    synchronized private void showDownloadProgressDialog() {
        // The dialog is created once, not cancelable, and reused later; an existing hidden one is
        // shown again.
        if (null == progressDialog) {
            progressDialog = new MyProgressDialog(this, R.style.DialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 更新下载进度
     *
     * @param progress
     */
    private void editProgressDialog(int progress) {
        if (progressDialog != null) {
            progressDialog.setCurrentProgress(progress);
        }
    }

    private void jumpActivity() {
        Intent intent = Router.fromPath("/login");
        startActivity(intent);
        finish();
    }

    /**
     * 显示用户协议及隐私政策
     */
    public void showUserProtocolDialog() {
        // Builds the first-launch protocol dialog. Its text joins content_1, a tappable content_2
        // and content_3; tapping the middle part fetches the privacy agreement and opens it.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        //父布局
        View layout = inflater.inflate(R.layout.custome_user_protocol_dialog_layout, null);
        //父布局
        LinearLayout llLayout = layout.findViewById(R.id.ll_layout);
        //副标题
        TextView tvProtocolUrl = layout.findViewById(R.id.tv_protocol_url);
        //左按钮
        TextView tvLeft = layout.findViewById(R.id.tv_left);
        //右按钮
        TextView tvRight = layout.findViewById(R.id.tv_right);


        tvProtocolUrl.setText(getString(R.string.user_protocol_content_1));

        SpannableString sp2 = new SpannableString(getString(R.string.user_protocol_content_2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //点击事件
                protocolLoader.getPrivacyAgreementProtocol(new SimpleObserver<BaseResponse<ProtocolResponse>>() {
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        // The protocol page opens only when the reply code is 0 and a non-empty
                        // URL came back; otherwise the tap does nothing visible.
                        if (response.getCode() == 0 && !TextUtils.isEmpty(response.getData().getCosUrl())) {
                            // The protocol screen gets type 7 and the returned URL as extras.
                            Intent intent = Router.fromPath("/register/protocol");
                            intent.putExtra("type", 7);
                            intent.putExtra("url", response.getData().getCosUrl());
                            ActivityUtils.startActivity(WelcomeActivity.this, intent);
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in this fixed color; everything else from the default link
                // style is kept.
                ds.setColor(Color.parseColor("#0C2340"));// 设置文本颜色
            }

        };
        //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 表示在spanned的起点和终点不能插入字符
        sp2.setSpan(clickableSpan, 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tappable span covers all of content_2 and is appended between the plain first and
        // third parts.
        tvProtocolUrl.append(sp2);
        tvProtocolUrl.append(getString(R.string.user_protocol_content_3));

        // 开始响应事件
        tvProtocolUrl.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining the protocol closes the welcome screen without saving anything, so the dialog
        // returns next launch.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出启动页
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores the choice and then runs the two startup steps onCreate runs on
                // later launches. mDialog is set before this listener can fire.
                mDialog.dismiss();
                TXSharedPreferencesUtils.setBoolean("show_user_protocol", true);
                delayInit();
                checkUpdate();
            }
        });

        //dialog
        mDialog = new Dialog(this, R.style.DialogStyle);
        // Not cancelable by outside taps, so the user must pick one of the two buttons.
        mDialog.setCancelable(false);//不可点击其他地方隐藏弹窗
        mDialog.setContentView(llLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

}
