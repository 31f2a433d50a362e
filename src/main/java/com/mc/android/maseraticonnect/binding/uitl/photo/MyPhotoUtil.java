/*
 * Runs one image through pick or shoot, then crop, then compression, with each step driven by an
 * Activity result. takePhoto or gallery starts a system activity and keeps the source image URI in
 * the shared imageUri field. The caller's onActivityResult sends TAKE_PHOTO or GALLERY results to
 * handleTakePhoto or handleGallery, and both of these open the CropImage screen on imageUri. The
 * crop result goes to handleCutResultImg, which passes the cropped file path to compressImg.
 * compressImg runs Luban repeatedly until the file measures under 500, then reports the path
 * through CompressListener. imageUri lives on the singleton, so each handler must follow the
 * launch that set it.
 */
package com.mc.android.maseraticonnect.binding.uitl.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.uitl.BindingDataUtil;
import com.tencent.cloud.iov.util.FileSizeUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyPhotoUtil {
    /**
     * The request codes are public so the caller's onActivityResult can match them and choose the
     * right handler.
     */
    public static final int TAKE_PHOTO = 111;
    public static final int GALLERY = 222;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile MyPhotoUtil instance;

    private MyPhotoUtil() {
    }


    public static MyPhotoUtil getInstance() {
        if (instance == null) {
            synchronized (MyPhotoUtil.class) {
                if (instance == null) {
                    instance = new MyPhotoUtil();
                }
            }
        }
        return instance;
    }

    //拍照URI
    private Uri imageUri;
    //裁剪照片FFile
    private Uri cutPhotoFileUri;

    /**
     * 调用系统拍照功能,拍照并返回URI;依赖回调到Activity
     */
    public void takePhoto(@NonNull Activity activity) {
        // assemblyTakePhotoParam also sets imageUri, and handleTakePhoto later crops that URI, so
        // this launch must come before the result is handled.
        activity.startActivityForResult(assemblyTakePhotoParam(activity), TAKE_PHOTO);
    }

    /**
     * 调用从相册选取照片功能,并返回URI;依赖回调到Activity
     */
    public void gallery(@NonNull Activity activity) {
        activity.startActivityForResult(assemblyGalleryParam(), GALLERY);
    }


    /**
     * 组装调用系统拍照Intent
     */
    private Intent assemblyTakePhotoParam(Context context) {
        Intent intent = new Intent();
        // Naming the file after the current time in milliseconds gives each shot a new file in the
        // public Pictures directory.
        File imgFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile().mkdirs();
        }
        if (isVersionsN()) {
            imageUri = getUriForFile(context, imgFile);
        } else {
            imageUri = Uri.fromFile(imgFile);
        }
        // Grants the camera app access to the provider URI that is passed as EXTRA_OUTPUT.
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
     * 处理回调拍照
     */
    public void handleTakePhoto(Activity activity, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // The camera wrote into the file behind the imageUri set at launch, so the returned
            // Intent is not needed for cropping.
            cutPhoto(activity);
        }
    }

    /**
     * 处理回调相册
     */
    public void handleGallery(Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // If the data Intent is null, this line throws; the catch below turns that into
                // the failure toast.
                Uri tempUri = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // Asks the media provider for the file path column of the picked item, so cropping
                // can start from a real file.
                Cursor cursor = activity.getContentResolver().query(tempUri, filePathColumns, null, null, null);
                // If there is no cursor or it has no columns, the else branch crops the returned
                // content URI as it is.
                if (cursor != null && cursor.getColumnCount() > 0) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    if (isVersionsN()) {
                        // FileProvider.getUriForFile throws IllegalArgumentException when the path
                        // is outside the provider's configured roots; the catch turns that into
                        // the toast.
                        imageUri = getUriForFile(activity, new File(picturePath));
                    } else {
                        imageUri = Uri.parse("file://" + picturePath);
                    }
                    cutPhoto(activity);
                } else {
                    imageUri = data.getData();
                    cutPhoto(activity);
                }
            } catch (Exception e) {
                // Any failure in the lookup, in building the URI or in launching the cropper ends
                // here.
                Toast.makeText(activity, activity.getResources().getString(R.string.photo_get_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 剪切照片
     */
    private void cutPhoto(Activity activity) {
        // Opens the library's crop screen. The result comes back under CropImage's own request
        // code, so the caller must route it to handleCutResultImg. The initial window rectangle is
        // larger than any image, which asks for the crop box to start over the whole picture.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(activity.getResources().getString(R.string.photo_crop_title))
                .setCropMenuCropButtonTitle(activity.getResources().getString(R.string.car_list_dialog_confirm))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAllowCounterRotation(false)
                .setAllowFlipping(false)
                .setAllowRotation(false)
                .setInitialCropWindowRectangle(new Rect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE))
                .start(activity);
    }

    /**
     * 处理剪切后的图片结果
     */
    public void handleCutResultImg(Activity activity, int resultCode, Intent data, CompressListener compressListener) {
        // On success, the result URI points to the cropper's output file, so getPath gives a file
        // path that compressImg can measure.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        // A cancelled crop matches neither branch and ends without any callback or toast.
        if (resultCode == Activity.RESULT_OK) {
            //得到剪切后的路径
            String resultPath = result.getUri().getPath();

            compressImg(activity, resultPath, compressListener);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            result.getError();
            Toast.makeText(activity, activity.getResources().getString(R.string.photo_get_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 压缩图片操作
     */
    private void compressImg(Activity activity, String sourceFilePath, CompressListener compressListener) {
        // imageUri is replaced by a URI parsed from the bare path, and the small-file branch
        // reports exactly that value.
        imageUri = Uri.parse(sourceFilePath);
        Log.d("TAG", "压缩前filePath: " + sourceFilePath);
        //如果大于500KB，再次压缩
        if (FileSizeUtil.getFileOrFilesSize(sourceFilePath, 2) >= 500.0) {
            Log.d("TAG", "压缩前filePath: 大于500KB");
            // Example: a source measuring 1200 goes to Luban. If the output measures 620,
            // compressImg runs again on it; if it measures 340, it is reported. A source measuring
            // 300 skips Luban entirely.
            File targetDir = BindingDataUtil.getLocalDirectory(activity);
            // Luban works asynchronously after launch(), so compressImg returns before any
            // callback fires. Files under 100 KB are passed through without compression.
            Luban.with(activity)
                    .load(sourceFilePath)// 传人要压缩的图片列表
                    .ignoreBy(100)// 忽略不压缩图片的大小
                    .setTargetDir(targetDir.getAbsolutePath())// 设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                            Log.d("TAG", "压缩开始: ");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            Log.d("TAG", "压缩后filePath: " + file.getAbsolutePath() + " ,大小: " + FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 2));
                            // Measures the output against the same threshold. Each pass feeds the
                            // previous output back in, so the loop stops only when a pass lands
                            // under 500.
                            if (FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 2) >= 500.0) {
                                Log.d("TAG", "压缩(再次执行)");
                                compressImg(activity, file.getAbsolutePath(), compressListener);
                            } else {
                                if (compressListener != null) {
                                    // The Uri is parsed from an absolute path, so it carries no
                                    // scheme.
                                    compressListener.compressCallback(file.getAbsolutePath(), Uri.parse(file.getAbsolutePath()));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Toast.makeText(activity, activity.getResources().getString(R.string.photo_get_fail), Toast.LENGTH_SHORT).show();
                            // On error the listener is never called; the user sees a toast and the
                            // failure is logged.
                            Log.d("TAG", "压缩出错: " + e.getMessage());
                        }
                    }).launch();    //启动压缩
        } else {
            Log.d("TAG", "压缩前filePath: 小于500KB");
            // A file already under the threshold is reported with its original path and no copy is
            // made.
            if (compressListener != null) {
                compressListener.compressCallback(sourceFilePath, imageUri);
            }
        }
    }

    public interface CompressListener {
        /**
         * Receives the final file path and a Uri parsed from that same path.
         */
        void compressCallback(String filePath, Uri uri);
    }

    /**
     * 版本兼容处理获取Uri
     */
    public Uri getUriForFile(Context context, File imgFile) {
        // The authority must match a provider that the app declares, or FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.mc.android.maseraticonnect.fileprovider", imgFile);
    }

    /**
     * 版本判断
     */
    public boolean isVersionsN() {
        // N is API level 24; the O check below is API level 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 版本判断
     */
    private boolean isVersionsO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
