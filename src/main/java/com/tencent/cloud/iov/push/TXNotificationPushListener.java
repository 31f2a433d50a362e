package com.tencent.cloud.iov.push;

/**
 * Type values follow the list below; PushTypeEnum.originType uses the same numbering.
 */
public interface TXNotificationPushListener {

  /**
   * 接收TPNS通知回调信息
   *
   * @param type 1：远控；2：点火，点火目前管理端和车厂都是用统一Code 200，暂通过字段区分；3：告警；4：商城流量提醒；5：商城服务包提醒
   * @param title
   * @param content
   * @param data
   */
  void onReceiveCallback(int type, String title, String content, String data);
}
