package com.tencent.cloud.iov.push;

/**
 * Same data as TXNotificationPushListener, but with type as the last parameter.
 */
public interface TXCommonNotificationPushListener {
  /**
   * 接收TPNS通知回调信息
   * @param title
   * @param content
   * @param data
   * @param type 1：远控；2：点火，点火目前管理端和车厂都是用统一Code 200，暂通过字段区分；3：告警；4：商城流量提醒；5：商城服务包提醒
   */
  void onReceiveCallback(String title, String content, String data, int type);
}
