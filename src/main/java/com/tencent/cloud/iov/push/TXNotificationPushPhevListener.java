package com.tencent.cloud.iov.push;

/**
 * Receives PHEV push notifications.
 */
public interface TXNotificationPushPhevListener {
    /**
     * 接收TPNS通知回调信息
     *
     * @param data
     * @param title
     * @param content
     */
    void onNotificationPushPhevCallback(String data,String title,String content);
}
