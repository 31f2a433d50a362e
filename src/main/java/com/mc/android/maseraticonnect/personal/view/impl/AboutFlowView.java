/*
 * Runs the about screen of the personal center and its in-app update flow. Menu rows open routed
 * screens, open the phone dialer, or ask the presenter for protocol documents. The presenter's
 * checkUpdate result reaches handleCheckUpdateResponse, which stores url and versionCode in fields
 * and then shows an optional or forced update dialog. Accepting either dialog goes to
 * checkPermission, then to downloadApk once storage access is granted; each downloaded file must
 * pass checkFile and isSignedAsThisApp before installAPK runs. onActivityResult,
 * onPermissionsGranted and onPermissionsDenied are plain public methods with no @Override, so they
 * run only when the host forwards those callbacks.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.dialog.MyProgressDialog;
import com.mc.android.maseraticonnect.personal.modle.update.UpdateResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IUpdatePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.UpdatePresenter;
import com.mc.android.maseraticonnect.personal.utils.InstallApkUtils;
import com.mc.android.maseraticonnect.personal.view.IUpdateView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.AppUtil;
import com.tencent.cloud.iov.util.DownloadUtils;
import com.tencent.cloud.iov.util.FileUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;
import com.tencent.cloud.uikit.widget.dialog.UpdateHintDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AboutFlowView extends PersonalCenterBaseLoadingFlowView<IUpdatePresenter> implements IUpdateView {

    private static final String TAG = "AboutFlowView";


    private final int PERMISSIONS = 53;
    /**
     * Request codes checked in onActivityResult to decide whether to start installing, show the
     * install prompt again, or re-run the update check.
     */
    private final int INSTALL_APK = 555;

    private final int INSTALL_COMPLETE_APK = 666;

    /**
     * Both storage permissions must be held before a download starts, because the APK is written
     * into a cache directory.
     */
    private static final String[] PERMISSION_EXTERNAL_STORAGE =
            new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

    private ImageView ivBack;
    private TextView tvVersion;
    private LinearLayout llVersion;
    private TextView tvHelp;
    private TextView tvFeedback;
    private TextView tvPushSet;
    private TextView tv_privacy;
    private TextView tv_agreement;
    private TextView tvMap_info;
    private LinearLayout llIcp;

    /**
     * A new instance is created for each download, so this only holds the most recent one.
     */
    private DownloadUtils downloadUtils;

    /**
     * Created lazily and reused; while it is showing, downloadApk returns early, which stops a
     * second download from starting in parallel.
     */
    private MyProgressDialog progressDialog;

    /**
     * Read by onActivityResult to choose between re-prompting the install and checking for updates
     * again; no line shown here assigns it.
     */
    private File apkFile;
    /**
     * Saved by handleCheckUpdateResponse and read later by every path that starts a download, so a
     * check must succeed before any download.
     */
    private String versionCode;
    private String url;
    /**
     * The document id sent to the presenter; the privacy and agreement handlers overwrite it on
     * each click.
     */
    private String contentId;


    /**
     * Subfolder name handed to FileUtils.getCacheDir, under which each downloaded APK is saved.
     */
    public static final String DISK_APP_DIR = "maserati_app_download";     // 默认存放文件下载的路径

    /**
     * true时：有新的升级包，且升级方式为强制升级
     **/
    private boolean isForceUpdate = false;

    public AboutFlowView(Activity activity) {
        super(activity);
    }

    public AboutFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    protected IUpdatePresenter createPresenter() {
        return new UpdatePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Finds every view on the activity after setContentView, so this must run after the layout is
     * set and before any listener is attached.
     */
    private void initView() {
        setContentView(R.layout.about_activity);
        ConstraintLayout clToolBar = getActivity().findViewById(R.id.clToolBar);


        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        llVersion = getActivity().findViewById(R.id.llVersion);
        ivBack = getActivity().findViewById(R.id.ivBack);
        tvVersion = getActivity().findViewById(R.id.tvVersion);
        tvHelp = getActivity().findViewById(R.id.tvHelp);
        tvFeedback = getActivity().findViewById(R.id.tvFeedback);
        tvPushSet = getActivity().findViewById(R.id.tvPushSet);
        tv_privacy = getActivity().findViewById(R.id.tv_privacy);
        tv_agreement = getActivity().findViewById(R.id.tv_agreement);

        llIcp = getActivity().findViewById(R.id.icp_lv);

        tvMap_info = getActivity().findViewById(R.id.tvMap_info);


        // Shows the locally installed version name with a "V " prefix, which is the same value
        // isNeedToUpdate compares against the server's version.
        tvVersion.setText("V " + AppUtil.getVersionName(getActivity()));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Shows the loading view first; checkUpdate(BaseResponse) hides it again before handling
        // the server's answer.
        llVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getPresenter().checkUpdate();
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every document screen uses the same route, and the "type" extra picks what it
                // shows: 1 here for help, 3 for the user agreement, 2 for privacy, and 9 with a
                // fixed url for the ICP registry.
                Intent intent = Router.fromPath("/register/protocol");
                intent.putExtra("type", 1);
                ActivityUtils.startActivityForResult(getActivity(), intent);
            }
        });

        tvMap_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Router.fromPath("/mapinfo");
                ActivityUtils.startActivity(getActivity(), intent);
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback dialog's button opens the dialer with a fixed service number
                // through toCall.
                CustomeDialogUtils.showFeedbackDialog(getActivity(), R.layout.custome_dialog_feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCall("400-000-0000");
                    }
                });
            }
        });
        tvPushSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Router.fromPath("/pushset");
                ActivityUtils.startActivity(getActivity(), intent);
            }
        });
        //隐私政策
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document id is picked by system language and kept in a field before the
                // presenter request; the answer arrives in getPrivacyAgreementProtocol or
                // getUserAgreementProtocol.
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-1";
                } else {
                    contentId = "FCA_MASERATI-PRIVACY_AGREEMENT-20220819-1";
                }
                getPresenter().getPrivacyAgreementProtocol(contentId);
            }
        });
        //用户服务协议
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemUtils.isChinese()) {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-2";
                } else {
                    contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-3";
                }
                getPresenter().getUserAgreementProtocol(contentId);

            }
        });

        //ICP备案
        llIcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ICP row passes a fixed url directly instead of asking the presenter, so no
                // network round trip happens before the screen opens.
                Intent intent = Router.fromPath("/register/protocol");
                intent.putExtra("url", "https://beian.miit.gov.cn");
                intent.putExtra("type", 9);
                ActivityUtils.startActivityForResult(getActivity(), intent);
            }
        });
    }

    /**
     * 打电话
     *
     * @param num
     */
    public void toCall(String num) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so the CALL_PHONE permission is not needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        getActivity().startActivity(intent);
    }


    @Override
    public void checkUpdate(BaseResponse<UpdateResponse> response) {
        hideLoadingView();
        // On code 0 the title and description are taken in Chinese or English to match
        // SystemUtils.isChinese; on any other code the server message is shown as a toast.
        if (response.getCode() == 0) {
            handleCheckUpdateResponse(response.getData().getForeUpdateFlag(),
                    SystemUtils.isChinese() ? response.getData().getUpdateTitle() : response.getData().getUpdateEnTitle(),
                    SystemUtils.isChinese() ? response.getData().getUpdateDescription() : response.getData().getUpdateEnDescription(),
                    response.getData().getVersionCode(),
                    response.getData().getDownLoadLink());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getUserAgreementProtocol(BaseResponse<ProtocolResponse> response) {
        // The document screen opens only when the code is 0, data is present and cosUrl is
        // non-empty; any other case shows the server message instead.
        if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())) {
            userRegistrationIntent(response.getData().getCosUrl());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> baseResponse) {
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getCosUrl())) {
            privacyIntent(baseResponse.getData().getCosUrl());
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    private void userRegistrationIntent(String cosUrl) {
        Intent intent = Router.fromPath("/register/protocol");
        intent.putExtra("url", cosUrl);
        intent.putExtra("type", 3);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    private void privacyIntent(String cosUrl) {
        Intent intent = Router.fromPath("/register/protocol");
        intent.putExtra("url", cosUrl);
        intent.putExtra("type", 2);
        ActivityUtils.startActivityForResult(getActivity(), intent);
    }

    /**
     * Picks the path by request code: after a settings return (PERMISSIONS), after an install
     * permission return (INSTALL_APK), or after the installer itself (INSTALL_COMPLETE_APK).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than OK goes back through checkPermission, which either downloads, shows
        // the settings dialog, or asks again.
        if (requestCode == PERMISSIONS) {
            if (resultCode == Activity.RESULT_OK) {
                downloadApk(url, versionCode);
            } else {
                checkPermission();
            }
        } else if (requestCode == INSTALL_APK) {
            if (resultCode == Activity.RESULT_OK) {
                InstallApkUtils.getInstance().startInstall(getActivity());
            } else {
                if (apkFile != null) {
                    showInstallDialog();
                } else {
                    showLoadingView();
                    getPresenter().checkUpdate();
                }
            }
        } else if (requestCode == INSTALL_COMPLETE_APK) {
            // Only a forced update reacts when the installer returns without OK, by prompting
            // again so the user cannot keep the old version; optional updates are dropped.
            if (resultCode != Activity.RESULT_OK) {
                if (isForceUpdate) {
                    if (apkFile != null) {
                        showInstallDialog();
                    } else {
                        showLoadingView();
                        getPresenter().checkUpdate();
                    }
                }
            }
        }
    }

    /**
     * 处理版本更新
     *
     * @param foreUpdateFlag 升级标识 1：需要升级，不强制。2：强制升级。3：WIFI网络下强制升级，否则不强制
     * @param versionCode    版本号
     * @param versionLink    版本文件的下载链接
     */
    public void handleCheckUpdateResponse(int foreUpdateFlag, String updateTitle, String updateDescription, String versionCode, String versionLink) {
        // url and versionCode are saved before any dialog opens, because the dialog buttons reach
        // downloadApk only through these fields.
        if (isNeedToUpdate(getContext(), versionCode)) {
            this.versionCode = versionCode;
            this.url = versionLink;
            // Flag 1 shows the optional dialog and flag 2 the forced one; flag 3 is forced on
            // Wi-Fi and optional otherwise, so flag 3 on mobile data gives the optional dialog.
            if (foreUpdateFlag == 1) {
                showUpdateDialog(updateTitle, updateDescription);
            } else if (foreUpdateFlag == 2) {
                showForcedUpdateDialog(updateTitle, updateDescription);
            } else if (foreUpdateFlag == 3) {
                if (isWifi(getContext())) {
                    showForcedUpdateDialog(updateTitle, updateDescription);
                } else {
                    showUpdateDialog(updateTitle, updateDescription);
                }
            } else {
                // An unknown flag still shows the "latest version" toast, but with type 1, while
                // the no-update case below uses type 0.
                CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese() ? "您当前已是最新版本" : "You already have the latest version", 1);
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese() ? "您当前已是最新版本" : "You already have the latest version", 0);
        }
    }

    /**
     * 判断当前版本是否需要升级
     *
     * @param context
     * @param versionCode
     * @return
     */
    private boolean isNeedToUpdate(Context context, String versionCode) {
        if (context == null) {
            return false;
        }
        // An update is needed only when AppUtil.compareVersions, given the local version name and
        // the server versionCode, returns a positive number; a null context counts as no update.
        String localVerName = AppUtil.getVersionName(context);
        return AppUtil.compareVersions(localVerName, versionCode) > 0;
    }

    /**
     * 判断网络类型为Wifi
     */
    private boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only the active network counts; no network or any other type gives false, which sends
        // flag 3 to the optional dialog.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 展示强制升级弹窗
     *
     * @param title
     * @param content
     */
    private void showForcedUpdateDialog(String title, String content) {

        // Set before the dialog is shown so that onActivityResult can re-prompt after an install
        // is aborted.
        isForceUpdate = true;

        UpdateHintDialog dialog = new UpdateHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // "isBack" is false for the forced dialog and true for the optional one; apart from that
        // and isForceUpdate, the two dialogs are built the same way.
        bundle.putBoolean("isBack", false);
        dialog.setArguments(bundle);
        dialog.setOnClickUpdateListener(new UpdateHintDialog.OnClickUpdateListener() {
            @Override
            public void onClickUpdate() {
                CustomeDialogUtils.cancleDialog();
                // The dialog is cancelled before the permission check, so any permission sheet or
                // settings dialog opens on its own.
                checkPermission();
            }

            @Override
            public void onClickBack() {
                CustomeDialogUtils.cancleDialog();
            }
        });
        dialog.show(getActivity().getFragmentManager(), "a");
    }

    /**
     * 展示可升级弹窗
     *
     * @param title
     * @param content
     */
    private void showUpdateDialog(String title, String content) {
        UpdateHintDialog dialog = new UpdateHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putBoolean("isBack", true);
        dialog.setArguments(bundle);
        dialog.setOnClickUpdateListener(new UpdateHintDialog.OnClickUpdateListener() {
            @Override
            public void onClickUpdate() {
                CustomeDialogUtils.cancleDialog();
                checkPermission();
            }

            @Override
            public void onClickBack() {
                CustomeDialogUtils.cancleDialog();
            }
        });
        dialog.show(getActivity().getFragmentManager(), "a");
    }

    private void showInstallDialog() {
        // Its one button reinstalls the kept apkFile directly, with no new download.
        CustomeDialogUtils.showDialog("请安装最新版", "现在安装", new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                CustomeDialogUtils.cancleDialog();
                installAPK(apkFile);
            }
        }).show(getActivity().getFragmentManager(), "adsf");
    }

    /**
     * When EasyPermissions grants request 53, it calls this method again, and this time the
     * download branch runs.
     */
    @AfterPermissionGranted(53)
    private void checkPermission() {
        // A granted check clears the "storage_no_more_reminders" flag, so a later denial starts
        // again from the explanation sheet and not the settings dialog.
        if (EasyPermissions.hasPermissions(getContext(), PERMISSION_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            TXSharedPreferencesUtils.setBoolean("storage_no_more_reminders", false);
            downloadApk(url, versionCode);
        } else {
            // Do not have permissions, request them now
            if (TXSharedPreferencesUtils.getBoolean("storage_no_more_reminders")) {
                showAppSettingsDialog();
            } else {
                // Before the system request, a top sheet explains why storage is needed; only its
                // confirm button sends the request with code PERMISSIONS, and cancel just closes
                // it.
                TopSheetDialog topDialog = new TopSheetDialog(getActivity());
                topDialog.setShowTitle(getContext().getResources().getString(R.string.top_dialog_title_write_read));
                topDialog.setShowContent(getContext().getResources().getString(R.string.top_dialog_content_write_read));
                topDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (R.id.tv_cancel == v.getId()) {
                            topDialog.cancel();
                        } else if (R.id.tv_confirm == v.getId()) {
                            PermissionUtils.requestPermissionsNew(getActivity(), "", PERMISSIONS, PERMISSION_EXTERNAL_STORAGE);
                            topDialog.cancel();
                        }
                    }
                });
                topDialog.show();
            }
        }
    }

    /**
     * Starts the download from the stored url and versionCode no matter which request code or
     * permissions are given.
     */
    public void onPermissionsGranted(int requestCode, List<String> list) {
        downloadApk(url, versionCode);
    }


    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // An ordinary denial does nothing; only a permanent one sets the flag that makes later
        // checks open the settings dialog directly.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            TXSharedPreferencesUtils.setBoolean("storage_no_more_reminders", true);
            showAppSettingsDialog();
        }
    }

    /**
     * 下载文件
     *
     * @param downloadUrl apk下载地址
     */
    private void downloadApk(String downloadUrl, String versionCode) {
        // A visible progress dialog means a download is already running, so repeat taps on update
        // are ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        showDownloadProgressDialog();

        // 获取存储路径
        final String savePath = FileUtils.getCacheDir(getActivity(), DISK_APP_DIR).getPath();
        // The file name is the current time in milliseconds, for example 123456.apk, so each
        // download gets a new file and does not overwrite an earlier one.
        String apkName = System.currentTimeMillis() + ".apk";

        downloadUtils = new DownloadUtils();
        // 调用下载方法
        downloadUtils.download(downloadUrl, savePath, apkName, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Success and failure are moved to the UI thread because they touch dialogs and
                // toasts, while progress updates call editProgressDialog directly.
                getActivity().runOnUiThread(() -> {
                    checkFile(file);
                });
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("download progress: ", progress + "");
                editProgressDialog(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                getActivity().runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "下载失败，请重试！", 1);
                });
                Log.e(TAG, e.toString());
            }


            @Override
            public void onDownloadCancel() {
                getActivity().runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), "已取消下载", 1);
                });
            }
        });

    }

    private void checkFile(File file) {
        // A file that fails the check is deleted after the progress dialog is closed, and the user
        // is told to retry.
        if (isSignedAsThisApp(file)) {
            installAPK(file);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (file != null) {
                file.delete();
            }
            CustomeDialogUtils.showUpdateToastNew(getActivity(), "下载失败，请重试！", 1);
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(File file) {
        Context context = getActivity();
        if (file == null || context == null || !file.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Rejects the archive when it cannot be parsed, when its package name differs from
            // this app's, or when it has no signatures.
            if (archiveInfo == null || installedInfo == null
                    || !context.getPackageName().equals(archiveInfo.packageName)
                    || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            // Arrays.equals compares the signature arrays element by element and in order, so the
            // sets must match exactly, not just overlap.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    private void installAPK(File file) {
        // Closes the progress dialog here because this is the success path's only point of
        // dismissal before the installer opens.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        InstallApkUtils.getInstance().installApk(getActivity(), file);
    }


    private synchronized void showDownloadProgressDialog() {
        // synchronized makes creating and showing the single instance happen together, so two
        // calls cannot build two dialogs.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getContext(), R.style.DialogStyle);
            // The progress dialog cannot be cancelled by the user, so it closes only on install,
            // on a rejected file, or on download failure or cancel.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    private void editProgressDialog(int progress) {
        if (progressDialog != null) {
            progressDialog.setCurrentProgress(progress);
        }
    }

    /**
     * 跳转权限设置界面
     */
    public void showAppSettingsDialog() {
        // Opens the EasyPermissions dialog that sends the user to the app's system settings, used
        // after storage access was permanently denied.
        new AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.mall_product_detail_tips)
                .setRationale(R.string.permission_rationale_storage_setting_new)
                .setPositiveButton(R.string.setup)
                .setNegativeButton(R.string.cancel)
                .build()
                .show();
    }

    /**
     * Another entry point into the download that relies on url and versionCode already set by a
     * successful update check.
     */
    public void hasPermissions() {
        downloadApk(url, versionCode);
    }

}
