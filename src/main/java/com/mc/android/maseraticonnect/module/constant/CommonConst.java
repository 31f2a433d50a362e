/*
 * Holds app-wide constants: the company id that MyApp gives to IovKernel.setCompanyId, and a local
 * storage key.
 */
package com.mc.android.maseraticonnect.module.constant;

/**
 * 包作用：主要存放一些在APP上通用的常量数据
 */
public interface CommonConst {
  int COMPANY_ID = 2;

  // 存放本地的标识；
  String KEY_USER_GUIDE = "key_user_guide";
}
