/*
 * Push credentials for each vendor. MyApp puts each vendor's APP_ID and APP_KEY in slots 1 and 2
 * of that vendor's config array, after a business id it takes from GetHostUtils.
 */
package com.mc.android.maseraticonnect.module.constant;

/**
 * 包作用：主要存放一些推送相关的一些关于业务的配置
 */
public interface PushConst {

  /**
   * The business ids for each vendor are kept here next to the credentials; MyApp's config arrays
   * take their business id from GetHostUtils instead.
   */
  int XIAOMI_BUSINESS_ID = 4311;
  // 小米的id/key对管理
  String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
  String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

  // 华为的平台id号
  int HUAWEI_BUSINESS_ID = 3755;

  // OPPO的id/key对管理
  int OPPO_BUSINESS_ID = 4311;
  String OPPO_APP_ID = "YOUR_OPPO_APP_ID";
  String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";

  // VIVO的id/key对管理
  int VIVO_BUSINESS_ID = 4311;
  String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
  String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";

  int MEIZU_BUSINESS_ID = 4311;
  // MEIZU的id/key对管理
  String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
  String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
}
