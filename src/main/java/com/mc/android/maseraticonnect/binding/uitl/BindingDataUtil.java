/*
 * Derives fixed paths under the app cache for the binding screens' captured media, and uploads a
 * file through the shared storage service. Every path hangs off getLocalDirectory, so the photo
 * screen and both video paths share one folder. uploadFile reports through OnUploadListener on
 * success and on failure alike, so callers must treat a null address as the failure signal.
 */
package com.mc.android.maseraticonnect.binding.uitl;

import android.app.Activity;

import com.tencent.cloud.iov.kernel.service.TXStorage;
import com.tencent.cloud.iov.util.SHAUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

/**
 * Local files of the authentication screens (photos, the live video) and their upload.
 */
public class BindingDataUtil {

    /**
     * The folder the compressed photos and the recorded videos go to.
     */
    public static File getLocalDirectory(Activity activity) {
        // Only a File object is built here; the folder is not created, so a writer must call
        // mkdirs first, as the photo screen does.
        return new File(activity.getCacheDir(), "binding");
    }

    /**
     * The recorded live video.
     */
    public static String getLocalFileUrl(Activity activity) {
        return new File(getLocalDirectory(activity), "auth_video.mp4").getAbsolutePath();
    }

    /**
     * The live video after compression.
     */
    public static String getLocalCompressFileUrl(Activity activity) {
        // With fixed names, every later recording reuses these same two paths in the shared
        // folder.
        return new File(getLocalDirectory(activity), "auth_video_compress.mp4").getAbsolutePath();
    }

    /**
     * Uploads a local file to cloud storage; the listener gets the object's address, or null when
     * the upload failed.
     */
    public static void uploadFile(Activity activity, String filePath, OnUploadListener listener) {
        // The file's SHA-256 is passed along with its path, so the whole file is read for hashing
        // before the upload call is made.
        TXStorage.getInstance().uploadFile(activity, 1, SHAUtils.sha256OfFile(filePath), filePath, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The address is built from the request's bucket plus the upload path and region
                // last stored in preferences under these keys, not from the result object.
                String path = TXSharedPreferencesUtils.getValue("currentUploadPath");
                String region = TXSharedPreferencesUtils.getValue("currentRegion");
                listener.onUploaded("https://" + request.getBucket() + ".cos." + region + ".myqcloud.com" + File.separator + path);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                // Client and service failures are not told apart; the listener only ever sees
                // null.
                listener.onUploaded(null);
            }
        });
    }

    public interface OnUploadListener {
        void onUploaded(String url);
    }
}
