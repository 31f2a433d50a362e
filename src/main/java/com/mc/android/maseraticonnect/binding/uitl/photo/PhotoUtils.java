/*
 * Launches the camera, the gallery or a chooser offering both, crops the chosen image with the
 * system crop action, and installs APK files. Every result goes back through handleActivityResult.
 * Launch methods store state on the singleton: imageUri for the source image, cutPhotoFileUri for
 * the crop output and apkFile for the package. The handlers read that state back when the caller
 * forwards onActivityResult. Camera and gallery results both start the crop intent, and a
 * successful CUT_PHOTO result hands cutPhotoFileUri and its file to PhotoListener. On Android O
 * and later, if the app lacks install permission, the user is first sent to the unknown-sources
 * setting, and the INSTALL_APK result retries with the stored file.
 */
package com.mc.android.maseraticonnect.binding.uitl.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class PhotoUtils {
    /**
     * These codes are private, so a caller cannot match them itself and must pass each result to
     * handleActivityResult. INSTALL_COMPLETE_APK has no case there and falls to default.
     */
    private final int TAKE_PHOTO = 111;
    private final int GALLERY = 222;
    private final int AT_THE_SAME_TIME = 333;
    private final int CUT_PHOTO = 444;
    private final int INSTALL_APK = 555;
    private final int INSTALL_COMPLETE_APK = 666;

    private static volatile PhotoUtils instance;

    private PhotoUtils() {
    }


    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * creating an instance.
     */
    public static PhotoUtils getInstance() {
        if (instance == null) {
            synchronized (PhotoUtils.class) {
                if (instance == null) {
                    instance = new PhotoUtils();
                }
            }
        }
        return instance;
    }

    //拍照URI
    private Uri imageUri;
    //裁剪照片FFile
    private Uri cutPhotoFileUri;
    //待安装的apk文件
    private File apkFile;

    /**
     * 调用系统拍照功能,拍照并返回URI;依赖回调到Activity
     */
    public void takePhoto(@NonNull Activity activity) {
        activity.startActivityForResult(assemblyTakePhotoParam(activity), TAKE_PHOTO);
    }

    /**
     * 调用从相册选取照片功能,并返回URI;依赖回调到Activity
     */
    public void gallery(@NonNull Activity activity) {
        activity.startActivityForResult(assemblyGalleryParam(), GALLERY);
    }

    /**
     * 既可以进行拍照又可以从相册选图
     */
    public void takePhotoAndGallery(@NonNull Activity activity) {
        // Wraps the gallery pick in a chooser and adds the camera intent as an extra entry, so one
        // screen offers both sources. Building the camera intent also sets imageUri.
        Intent galleryIntent = Intent.createChooser(assemblyGalleryParam(),"选择需要上传的照片");
        galleryIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{assemblyTakePhotoParam(activity)});
        activity.startActivityForResult(galleryIntent, AT_THE_SAME_TIME);
    }

    /**
     * 组装调用系统拍照Intent
     */
    private Intent assemblyTakePhotoParam(Context context) {
        Intent intent = new Intent();

        File imgFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) , System.currentTimeMillis() + ".jpg");
        if (!imgFile.getParentFile().exists()){
            imgFile.getParentFile().mkdirs();
        }
        // From N, a content URI from the FileProvider avoids FileUriExposedException when the
        // camera receives the output location.
        if (isVersionsN()) {
            imageUri = getUriForFile(context, imgFile);
        } else {
            imageUri = Uri.fromFile(imgFile);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    /**
     * 组装调用系统相册的Intent
     */
    private Intent assemblyGalleryParam() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return photoPickerIntent;
    }

    /**
     * 组装调用系统裁剪Intent
     */
    private Intent assemblyCutPhotoParam(Uri uri) {
        // Builds an intent for the crop action, which is configured only through the string extras
        // set below.
        Intent openCameraIntent = new Intent("com.android.camera.action.CROP");

        if (isVersionsN()) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File imgFile = new File(getImageRootPath(), System.currentTimeMillis() + ".jpg");
            try {
                if (imgFile.exists()) {
                    imgFile.delete();
                }
                // A failed createNewFile is only printed; the URI is still built from the file and
                // used.
                imgFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            cutPhotoFileUri = Uri.fromFile(imgFile);
        }else {
            cutPhotoFileUri = uri;
        }
        openCameraIntent.setDataAndType(uri, "image/*");
        // 设置裁剪
        openCameraIntent.putExtra("crop", "true");
        openCameraIntent.putExtra("scale", true);
        //不设置是防止截图时多了一个空的bitmap返回导致bug
        openCameraIntent.putExtra("return-data", false);
        //设置输入输出
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cutPhotoFileUri);
        // Asks the crop activity to encode its output as JPEG, which matches the .jpg file name.
        openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 去除人脸检测
        openCameraIntent.putExtra("noFaceDetection", true);
        return openCameraIntent;
    }

    /**
     * 跳转裁剪图片
     */
    private void cutPhoto(Activity activity,Intent intent) {
        // Uses CUT_PHOTO so that handleActivityResult later reports cutPhotoFileUri to the
        // listener.
        activity.startActivityForResult(intent, CUT_PHOTO);
    }

    /**
     * Activity 回调处理流程
     */
    public void handleActivityResult(Activity activity, int resultType, int resultCode, Intent data
                                     , PhotoListener photoListener) {
        switch (resultType) {
            case TAKE_PHOTO:
                handleTakePhoto(activity, resultCode);
                break;
            case GALLERY:
                handleGallery(activity, resultCode, data);
                break;
            case AT_THE_SAME_TIME:
                // With EXTRA_OUTPUT set, the camera usually returns no data URI. So a missing URI
                // is treated as a photo, and a present one as a gallery pick.
                if (data == null || data.getData() == null){
                    handleTakePhoto(activity, resultCode);
                } else {
                    handleGallery(activity, resultCode, data);
                }
                break;
            case INSTALL_APK:
                // Reached when returning from the unknown-sources settings screen; it retries the
                // install with the apkFile that installApk saved.
                if (resultCode == Activity.RESULT_OK && activity != null) {
                    startInstall(activity);
                }
                break;
            case CUT_PHOTO:
                // Both arguments come from the cutPhotoFileUri set when the crop intent was built;
                // a null value or a non-OK result means no callback.
                if (resultCode == Activity.RESULT_OK && photoListener != null && null != cutPhotoFileUri) {
                    photoListener.complete(cutPhotoFileUri, new File(cutPhotoFileUri.getPath()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理回调相册
     */
    private void handleGallery(Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                Uri tempUri = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(tempUri, filePathColumns, null, null, null);
                // If there is no cursor or it has no columns, the else branch crops the content
                // URI returned by the picker.
                if (cursor != null && cursor.getColumnCount() > 0) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    if (isVersionsN()) {
                        // FileProvider throws IllegalArgumentException for paths outside its
                        // configured roots; the catch turns that into the toast.
                        imageUri = getUriForFile(activity, new File(picturePath));
                    } else {
                        imageUri = Uri.parse("file://" + picturePath);
                    }
                    cutPhoto(activity, assemblyCutPhotoParam(imageUri));
                } else {
                    imageUri = data.getData();
                    cutPhoto(activity, assemblyCutPhotoParam(imageUri));
                }
            } catch (Exception e) {
                // Catches a null data Intent, a failed lookup or a failed crop launch, and shows a
                // toast instead of calling back.
                Toast.makeText(activity, "图片获取失败!请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 处理回调拍照
     */
    private void handleTakePhoto(Activity activity, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // imageUri still holds the camera output URI that was set when the camera intent was
            // built.
            cutPhoto(activity, assemblyCutPhotoParam(imageUri));
        }
    }

    /**
     * 版本兼容处理获取Uri
     */
    public Uri getUriForFile(Context context, File imgFile) {
        return FileProvider.getUriForFile(context, "com.mc.android.maseraticonnect.fileprovider", imgFile);
    }

    /**
     * 获取图片根目录
     */
    public String getImageRootPath() {
        // The directory is a fixed subfolder of the external storage root and is created on first
        // use.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/alfaromeo";
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return rootPath;
    }

    /**
     * 安装apk
     */
    public void installApk(final Activity activity, File apkFile) {
        // The file is stored so startInstall can reuse it after the user returns from the
        // permission screen.
        this.apkFile = apkFile;
        // From Android O, installing a package requires the user to allow this app as an install
        // source, which canRequestPackageInstalls reports.
        if (isVersionsO()) {//8.0
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                activity.startActivityForResult(getInstallApkIntent(activity, apkFile), INSTALL_COMPLETE_APK);
            } else {
                // Opens the unknown-sources settings page for this package; its result comes back
                // as INSTALL_APK.
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                activity.startActivityForResult(intent, INSTALL_APK);
            }
        }else {
            // Below O no permission step is needed, so the installer starts without a request
            // code.
            activity.startActivity(getInstallApkIntent(activity, apkFile));
        }
    }

    public Intent getInstallApkIntent(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (isVersionsN()) {
            uri = PhotoUtils.getInstance().getUriForFile(context, apkFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type sends the view intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 版本判断
     */
    public boolean isVersionsN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 版本判断
     */
    private boolean isVersionsO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 获取应用安装权限后重新安装应用
     */
    public void startInstall(Activity activity) {
        // Uses the apkFile stored by the most recent installApk call.
        activity.startActivityForResult(getInstallApkIntent(activity, apkFile), INSTALL_COMPLETE_APK);
    }

}
