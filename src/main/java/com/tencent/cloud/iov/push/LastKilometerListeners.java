package com.tencent.cloud.iov.push;

/**
 * Receives push notification content with its data payload.
 */
public interface LastKilometerListeners {
    /**
     * 接收TPNS通知回调信息
     *
     * @param data
     * @param title
     * @param content
     */
    void onResponeLastKilometerBase(String data,String title,String content);
}
