package com.tencent.cloud.iov.common.constant;

/**
 * 公共使用的 EventBus 事件类型 常量
 *
 *
 */
public interface CommonEventBusConst {

  /**
   * Event type string used when posting and matching charge refresh events on the EventBus.
   */
  String REFRESH_CHARGE = "REFRESH_CHARGE";
}
