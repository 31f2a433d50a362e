/*
 * Uploads a local file to COS in two steps. uploadFile asks TmpKeyRepository for temporary keys on
 * an IO thread and receives them on the main thread. upload then builds a fresh CosXmlService from
 * those keys and starts a TransferManager upload. The single instance keeps the current upload
 * task; while one exists, a new call refreshes the service and transfer manager but starts no
 * second upload. Failures of the key request are reported through cosListener.onFail.
 */
package com.tencent.cloud.iov.kernel.service;

import android.content.Context;

import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.tmpkey.TmpKeyInfo;
import com.tencent.cloud.iov.kernel.tmpkey.TmpKeyRepository;
import com.tencent.cloud.iov.kernel.tmpkey.TmpKeyRequest;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TXStorage {

    private CosXmlService cosXmlService;

    private TransferManager transferManager;

    /**
     * The current upload; null means the next upload call may start one. It is cleared on success,
     * and on failure unless the task is paused.
     */
    private COSXMLUploadTask cosxmlTask;

    private TXStorage() {
    }

    public static TXStorage getInstance() {
        return Holder.INSTANCE;
    }

    public void uploadFile(Context context, int vin, String url, String localPath, CosXmlResultListener cosListener) {
        getStorageInitInfo(context, vin, url, localPath, cosListener);
    }

    /**
     * 获取临时密钥
     */
    private void getStorageInitInfo(Context context, int vin, String url, String localPath,
        CosXmlResultListener cosListener) {
        TmpKeyRequest tmpKeyRequest = new TmpKeyRequest(vin, url);
        TmpKeyRepository.getInstance()
            .getProfileTmpKey(tmpKeyRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<BaseResponse<TmpKeyInfo>>() {
                @Override
                public void onNext(BaseResponse<TmpKeyInfo> tmpKeyInfoBaseResponse) {
                    super.onNext(tmpKeyInfoBaseResponse);
                    TmpKeyInfo tmpKeyInfo = tmpKeyInfoBaseResponse.getData();
                    // Keys are used only when the code is 0 and data is present; otherwise the
                    // listener gets onFail with all arguments null, as it does on a request error.
                    if (tmpKeyInfoBaseResponse.getCode() == 0 && tmpKeyInfo != null) {
                        upload(context, tmpKeyInfo, localPath, cosListener);
                    } else {
                        cosListener.onFail(null, null, null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    cosListener.onFail(null, null, null);
                }
            });
    }

    /**
     * 上传文件至TX
     */
    private void upload(Context context, TmpKeyInfo tmpKeyInfo, String localPath,
        CosXmlResultListener cosListener) {
        // Stores the target path and region in shared preferences before the upload starts.
        TXSharedPreferencesUtils.setValue("currentUploadPath", tmpKeyInfo.getPath());
        TXSharedPreferencesUtils.setValue("currentRegion", tmpKeyInfo.getRegion());
        // validTime arrives as a decimal string; Long.valueOf throws NumberFormatException if it
        // is not numeric, and nothing here catches it.
        long validTime = Long.valueOf(tmpKeyInfo.getValidTime());
        // The start time is set two hours and one minute before expiry, so a validTime of 100000
        // gives a start of 92740. Reset true discards any cached service so these keys are used.
        cosXmlService = CosServiceFactory.getCosXmlService(context, tmpKeyInfo.getRegion(),
            tmpKeyInfo.getSecretId(), tmpKeyInfo.getSecretKey(),
            tmpKeyInfo.getSessionToken(), validTime, (validTime - 3600 * 2 - 60), true);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);

        // The listener below is attached only when a new task is created here.
        if (cosxmlTask == null) {
            cosxmlTask = transferManager.upload(tmpKeyInfo.getBucketName(),
                tmpKeyInfo.getPath(), localPath, null);
            cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    cosxmlTask = null;
                    cosListener.onSuccess(request, result);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                    CosXmlServiceException serviceException) {
                    // A paused task stays referenced, which keeps later upload calls from starting
                    // a new task; any other failure frees the slot.
                    if (cosxmlTask.getTaskState() != TransferState.PAUSED) {
                        cosxmlTask = null;
                    }
                    cosListener.onFail(request, clientException, serviceException);
                }
            });
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under
     * class-initialisation locking.
     */
    private static class Holder {
        private static final TXStorage INSTANCE = new TXStorage();
    }
}
