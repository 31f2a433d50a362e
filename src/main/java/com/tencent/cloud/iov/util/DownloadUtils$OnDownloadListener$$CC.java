/*
 * Supplies a static, empty onDownloadCancel that takes the listener as its argument.
 */
package com.tencent.cloud.iov.util;

public abstract /* synthetic */ class DownloadUtils$OnDownloadListener$$CC {
    public static void onDownloadCancel(DownloadUtils.OnDownloadListener onDownloadListener) {
    }
}
