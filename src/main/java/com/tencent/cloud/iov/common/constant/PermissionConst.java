package com.tencent.cloud.iov.common.constant;

/**
 * 权限相关常量
 *
 *
 */
public interface PermissionConst {

  // 相机权限-不再提示
  String permission_camera_no_more_reminders = "camera_no_more_reminders";
  // 本地存储权限-不再提示
  String permission_storage_no_more_reminders = "storage_no_more_reminders";
  // 位置权限-不再提示
  String permission_location_no_more_reminders = "location_no_more_reminders";

}
