/*
 * Starts installation of a downloaded APK through a shared instance. On Android O and later, if
 * this app may not install packages, it first opens the unknown-sources settings page. The
 * Activity must then pass its onActivityResult values to handleActivityResult, which installs the
 * remembered file after the user allows it. The install Intent uses a FileProvider URI from N
 * onward and a plain file URI below that.
 */
package com.mc.android.maseraticonnect.personal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

public class InstallApkUtils {

    /**
     * Remembered by installApk so startInstall can install the same file after the settings screen
     * returns.
     */
    private File apkFile;
    /**
     * Request codes that let handleActivityResult tell the settings return apart from the
     * installer return.
     */
    private final int INSTALL_APK = 555; //APP GO TO SETTING FOR UNKNOWN INSTALL
    private final int INSTALL_COMPLETE_APK = 666;

    private InstallApkUtils() {
    }

    private static volatile InstallApkUtils instance;

    public static InstallApkUtils getInstance(){
        if(instance == null){
            synchronized(InstallApkUtils.class){
                if(instance == null)
                    instance = new InstallApkUtils();
            }
        }
        return instance;
    }

    /**
     * 安装APK命令，别忘记获取权限
     *
     * @param activity 用于startActivityForResult使用
     * @param apkFile APK文件所在路径
     */
    public void installApk(Activity activity,File apkFile) {
        this.apkFile = apkFile;
        // From O, installing needs user permission for this app; without it the settings page is
        // opened, and handleActivityResult takes over.
        if (isVersionsO()){
            //清单文件中配置请求权限 REQUEST_INSTALL_PACKAGES
            boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
            if(canInstall){
                activity.startActivityForResult(getInstallApkIntent(activity,apkFile), INSTALL_COMPLETE_APK);
            } else {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent unKnowAppIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                unKnowAppIntent.setData(packageUri);
                activity.startActivityForResult(unKnowAppIntent, INSTALL_APK);
            }
            return;
        }
        // Below O no permission check is done and the installer is started without waiting for a
        // result.
        activity.startActivity(getInstallApkIntent(activity,apkFile));
    }

    /**
     * 跟据给定的APK文件，获取可实现安装命令的Intent对象
     *
     * @param context 上下文对象
     * @param apkFile 待安装的APK文件
     * @return 安装命令Intent对象
     */
    public Intent getInstallApkIntent(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From N a content URI from FileProvider is used, with read permission granted to the
        // installer.
        if (isVersionsN()) {//适配 Android 7.0（ API>=24 ）
            uri = FileUtils.getFileForUri(context, apkFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below N the APK is passed as a direct file URI.
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 7.0以上的版本
     */
    public boolean isVersionsN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private boolean isVersionsO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public void startInstall(Activity activity){
        // Uses the file stored by the last installApk call, so that call must come first.
        activity.startActivityForResult(getInstallApkIntent(activity,apkFile), INSTALL_COMPLETE_APK);
    }

    /**
     * 用于请求安装未知应用安全时回调，{@link Activity#onActivityResult(int, int, Intent)}
     * @param resultCode
     *            操作返回结果 RESULT_OK 成功 RESULT_CANCELED 失败
     */
    public void handleActivityResult(Activity activity,int requestCode,int resultCode) {
        // Only an OK return from the settings request starts the install; a cancelled request or a
        // return from the installer does nothing.
        if (requestCode == INSTALL_APK && resultCode == Activity.RESULT_OK && activity != null)
            startInstall(activity);
    }
}
