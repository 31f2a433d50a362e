/*
 * Route path constants for the in-app browser and the mall main page.
 */
package com.tencent.cloud.iov.common.constant;

/**
 * 公共使用的路由路径常量
 *
 *
 */
public interface CommonPathConst {

  String BROWSER = "/browser"; // 浏览器

  String PATH_MALL_MAIN = "/mall/main"; // 商城主页
}
