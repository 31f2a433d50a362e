package com.tencent.cloud.iov.common.util;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.tencent.cloud.iov.common.constant.CommonIntentConst;
import com.tencent.cloud.iov.util.ResourcesUtils;

/**
 * "Intent" 扩展 extra 工具类, 请添加新功能所需的扩展 extra 支持
 *
 */
public final class IntentUtils {

  private IntentUtils() {
  }

  /**
   * 往 `Intent` 添加回退标题 extra 字段
   */
  public static void addBackTitle(Intent intent, @StringRes int stringId) {
    // Resolves the string resource and then stores it through the String overload.
    addBackTitle(intent, ResourcesUtils.getString(stringId));
  }

  /**
   * 往 `Intent` 添加回退标题 extra 字段
   */
  public static void addBackTitle(Intent intent, String backTitle) {
    // A null intent is ignored quietly, and getBackTitle returns null for it.
    if (intent != null) {
      intent.putExtra(CommonIntentConst.KEY_BACK_TITLE, backTitle);
    }
  }

  /**
   * 获取 `Intent` 回退标题 extra 字段
   */
  public static String getBackTitle(Intent intent) {
    if (intent != null) {
      return intent.getStringExtra(CommonIntentConst.KEY_BACK_TITLE);
    }

    return null;
  }
}
