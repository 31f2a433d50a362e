/*
 * Route path strings. Each starts with "/", and deeper routes add further "/"-separated segments,
 * for example "/plan/air/charge".
 */
package com.mc.android.maseraticonnect.module.constant;

/**
 * 包作用：主要包含了RouterConst的发送相关
 */
public interface PathConst {

    String HOME_MAIN = "/main";
    //引导页面
    String GUIDE = "/guide";
    //登录页面
    String LOGIN = "/login";
    //空调充值
    String PLAN_AIR_CHARGE = "/plan/air/charge";
    //空调充值页面
    String PLAN_A_CONDITIONING_ADD = "/plan/a/conditioning/add";
    //帮助说明页面
    String PLAN_HELP_EXPLAIN = "/plan/help/explain";
    //激活页面
    String EMPOWER = "/empower";
    //车辆列表
    String VEHICLE = "/vehicle";

}
