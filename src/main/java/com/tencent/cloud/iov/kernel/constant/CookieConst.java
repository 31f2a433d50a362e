/*
 * Cookie names used for login checks and session storage: user ID, user sig, backend session ID,
 * IAM gateway session ID and account session ID.
 */
package com.tencent.cloud.iov.kernel.constant;

public class CookieConst {

    //用户ID
    public static final String USER_ID = "userid";

    //用户传入后台的sig，用于登录校验
    public static final String USER_SIG = "usersig";

    // 访问后台接口的sessionId，用于后台接口的会话存储
    public static final String IOV_ACCESS_SESSION_ID = "IOV_ACCESS_SESSIONID";

    // 访问国家平台IAM接口的sessionId
    public static final String IAM_GATEWAY_SESSIONID = "IAM_GATEWAY_SESSIONID";

    //国家平台IAM接口的accessToken，用于登录校验
    public static final String IOV_ACCOUNT_SESSION_ID = "IOV_ACCOUNT_SESSIONID";
}
