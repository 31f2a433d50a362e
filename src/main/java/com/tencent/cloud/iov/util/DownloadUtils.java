/*
 * Downloads a URL to a file asynchronously with OkHttp and reports progress, success, failure or
 * cancellation through an OnDownloadListener. download stores the listener and the pending Call in
 * instance fields that cancelDownload also uses, so one instance tracks only its latest download.
 * The response callback streams the body to disk in 2 KB chunks, reading the listener field again
 * before every notification, so a cancel made mid-transfer silences the later callbacks.
 */
package com.tencent.cloud.iov.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {
    /**
     * One client per instance, reused by every download started from it.
     */
    private final OkHttpClient okHttpClient;
    private OnDownloadListener downloadListener;
    /**
     * Most recent call, kept so cancelDownload can abort it; each new download overwrites it.
     */
    private Call thisCall;

    public DownloadUtils() {
        this.okHttpClient = new OkHttpClient();
    }

    /**
     * 取消下载，通知并重置下载监听回调
     */
    public void cancelDownload() {
        if (thisCall != null) {
            thisCall.cancel();
        }
        if (downloadListener != null) {
            downloadListener.onDownloadCancel();
            // Clearing the listener is what stops the still-running callback from reporting
            // progress, success or failure after a cancel.
            downloadListener = null;
        }
    }

    /**
     * @param url              下载连接
     * @param destFileDir      下载的文件储存目录
     * @param destFileName     下载文件名称
     * @param downloadListener 下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, OnDownloadListener downloadListener) {
        Request request = new Request.Builder().url(url).build();
        // Set before enqueueing so the callback, which reads this field, sees this download's
        // listener.
        this.downloadListener = downloadListener;

        thisCall = okHttpClient.newCall(request);
        //异步调用
        thisCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (DownloadUtils.this.downloadListener != null) {
                    DownloadUtils.this.downloadListener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                File file = new File(destFileDir);
                if (!file.exists()) {
                    // The target directory, parents included, is created before the response body
                    // is read.
                    file.mkdirs();
                }
                File destFile = new File(file, destFileName);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException so it reaches the same
                    // onDownloadFailed path as stream errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(destFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum = sum + len;
                        // Percent of bytes written so far, e.g. total 8192 after two 2048-byte
                        // reads gives 4096 / 8192 * 100 = 50.
                        int progress = (int) ((sum * 1.0f / total) * 100);
                        if (DownloadUtils.this.downloadListener != null) {
                            DownloadUtils.this.downloadListener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    //下载完成
                    if (DownloadUtils.this.downloadListener != null) {
                        DownloadUtils.this.downloadListener.onDownloadSuccess(destFile);
                    }
                } catch (Exception e) {
                    if (DownloadUtils.this.downloadListener != null) {
                        DownloadUtils.this.downloadListener.onDownloadFailed(e);
                    }
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output be closed.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * onDownloadSuccess, onDownloading and onDownloadFailed run on OkHttp's callback thread;
     * onDownloadCancel runs on whichever thread calls cancelDownload and does nothing by default.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);

        /**
         * 取消下载
         */
        default void onDownloadCancel(){}
    }
}
