package com.tencent.cloud.iov.push;

/**
 * Receives IVM push notifications as data and title only.
 */
public interface TXNotificationPushIVMListener {
    /**
     * 接收TPNS通知回调信息
     *
     * @param data
     * @param title
     */
    void onNotificationPushIVMCallback(String data,String title);
}
