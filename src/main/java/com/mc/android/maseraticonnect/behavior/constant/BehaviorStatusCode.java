/*
 * Numeric server status codes paired with MSG_ display texts for some of them. The 12xxx codes
 * come first, followed by the 11xxx codes. Not every code has a message: NEED_VERIFY,
 * SYSTEM_ERROR, UNREGISTERED, ACCOUNT_SESSION_ID_INVALID, ACCESS_SESSION_ID_INVALID,
 * LOGIN_COOKIE_NON_EXISTENT, LOGIN_STATUS_VERIFY_FAILED and NEED_VERIFY_PIN have no text. All the
 * codes are distinct.
 */
package com.mc.android.maseraticonnect.behavior.constant;

/**
 * 状态码
 *
 */
public interface BehaviorStatusCode {
    ////账号需要验证
    int NEED_VERIFY = 12000;

    //短信验证码错误
    int SMS_CAPTCHA_ERROR = 12003;

    //短信验证码失败次数过多，需要重新发起流程
    int SMS_CAPTCHA_MULTI_ERROR = 12004;

    /**
     * The matching text is MSG_FLOW_ERROR below.
     */
    int FLOW_ERROR = 12005;

    //账号已注册
    int HAS_REGISTER = 12006;
    /**
     * Neither SYSTEM_ERROR nor UNREGISTERED has an MSG_ counterpart, so any text for them has to
     * be supplied elsewhere.
     */
    int SYSTEM_ERROR = 12007;
    int UNREGISTERED = 12008;
    //发短信失败
    int SEND_SMS_FAILED = 12010;
    //图片验证码验证失败
    int CAPTCHA_VERIFY_FAILED = 12011;
    //用户名或密码错误
    int USERNAME_OR_PWD_ERROR = 12012;
    //登录态无效
    int LOGIN_STATUS_INVALID = 12018;
    //无效的参数
    int INVALID_PARAMETERS = 12016;
    //身份证信息无效
    int ID_INFO_INVALID = 12023;
    //账户sessionId无效
    int ACCOUNT_SESSION_ID_INVALID = 12001;

    /**
     * 重发短信频繁
     */
    int SMS_RESEND_FREQUENTLY = 12002;

    //车辆已经绑定
    int VEHICLE_IS_BOUND = 11023;
    //无效的身份证信息，未通过系统内置身份信息校验规则
    int INVALID_IDENTIFY_INFO = 11024;
    //Url无效(资讯)
    int URL_INVALID = 12021;
    //无效的资料(资料)
    int PROFILE_ERROR = 12022;

    //----------------------------------------http错误码---------------------------------------//
    //统一的登录态无效，需要重新走登录流程
    int ACCESS_SESSION_ID_INVALID = 11005;
    //登录态cookie不存在
    int LOGIN_COOKIE_NON_EXISTENT = 11002;
    //该用户没有操作权限
    int NOT_PERMISSION = 11004;
    //登录被验证码识别服务识别有风险
    int LOGIN_STATUS_VERIFY_FAILED = 11008;
    //图片识别失败，需要切换图片验证码 登录
    int PICTURE_RECOGNIZE_FAILED = 11007;
    //需要进行验证码识别 校验账号
    int NEED_CAPTCHA = 11010;
    //需要输入设置的Pin码校验 导入车辆
    int NEED_VERIFY_PIN = 11027;


    //----------------------------------------错误信息---------------------------------------//
    //短信验证码错误
    String MSG_SMS_CAPTCHA_ERROR = "短信验证码错误";
    //短信验证码失败次数过多，需要重新发起流程
    String MSG_SMS_CAPTCHA_MULTI_ERROR = "短信验证码失败次数过多，需要重新发起流程";
    //流程错误，需要重新发起流程
    String MSG_FLOW_ERROR = "流程错误，需要重新发起流程";
    //发短信失败
    String MSG_SEND_SMS_FAILED = "发短信失败";
    //账号已注册
    String MSG_HAS_REGISTER = "账号已注册";
    //图片验证码验证失败
    String MSG_CAPTCHA_VERIFY_FAILED = "验证码答案验证失败";
    //重发短信过于频繁
    String MSG_SMS_RESEND_FREQUENTLY = "短信重发过于频繁";
    //用户名或密码错误
    String MSG_USERNAME_OR_PWD_ERROR = "用户名或密码错误";
    //登录态无效
    String MSG_LOGIN_STATUS_INVALID = "登录态无效";
    //无效的参数
    String MSG_INVALID_PARAMETERS = "无效的参数";
    //身份证信息无效
    String MSG_ID_INFO_INVALID = "身份证信息无效";
    //url无效
    String MSG_URL_INVALID = "url无效";
    //资料错误
    String MSG_PROFILE_ERROR = "资料错误";

    //需要验证码 校验账号
    String MSG_NEED_CAPTCHA = "需要验证";
    //无效的身份证信息，未通过系统内置身份信息校验规则
    String MSG_INVALID_IDENTIFY_INFO = "无效的身份证信息";
    //车辆已绑定
    String MSG_VEHICLE_IS_BOUND = "车辆已绑定";
    //该用户没有操作权限
    String MSG_NOT_PERMISSION = "没有权限";
    //图片识别失败
    String MSG_PICTURE_RECOGNIZE_FAILED = "图片识别失败";
}
