// Stand-in for the COS XML SDK: one upload, run on a worker thread; its outcome is reported on the main looper.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class COSXMLUploadTask {

    /**
     * Uploads run one at a time on this single thread, while the COS SDK runs several transfers at
     * once.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cos-upload");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final CosXmlService service;
    private final String cosPath;
    private final String srcPath;
    private final CosXmlRequest request;

    private volatile TransferState state = TransferState.WAITING;
    private CosXmlResultListener listener;
    private CosXmlResult result;
    private CosXmlClientException error;
    private boolean reported;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket);
    }

    void start() {
        WORKER.execute(() -> {
            state = TransferState.IN_PROGRESS;
            CosXmlResult done = null;
            CosXmlClientException failure = null;
            try {
                done = service.putObject(request.getBucket(), cosPath, srcPath);
            } catch (CosXmlClientException e) {
                failure = e;
            }
            synchronized (this) {
                result = done;
                error = failure;
                state = failure == null ? TransferState.COMPLETED : TransferState.FAILED;
            }
            MAIN.post(this::report);
        });
    }

    /** A listener set after the task finished still gets the outcome. */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
            if (state != TransferState.COMPLETED && state != TransferState.FAILED) {
                return;
            }
        }
        MAIN.post(this::report);
    }

    public TransferState getTaskState() {
        return state;
    }

    private void report() {
        CosXmlResultListener target;
        synchronized (this) {
            if (reported || listener == null
                    || (state != TransferState.COMPLETED && state != TransferState.FAILED)) {
                return;
            }
            reported = true;
            target = listener;
        }
        if (error == null) {
            target.onSuccess(request, result);
        } else {
            // serviceException is always null here, as no server answers; the COS SDK passes one
            // for errors the server returns.
            target.onFail(request, error, null);
        }
    }
}
