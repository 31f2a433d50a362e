package com.tencent.cloud.iov.common.constant;

/**
 * 公共使用的 `Intent.extra` 字段常量
 *
 *
 */
public interface CommonIntentConst {

  /**
   * Extra key read and written by IntentUtils for the back title.
   */
  String KEY_BACK_TITLE = "back_title"; // 回退标题

  String KEY_URL = "url";
}
