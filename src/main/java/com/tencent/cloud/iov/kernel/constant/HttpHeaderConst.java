/*
 * HTTP header names, plus two complete header lines in "name: value" form, ADD_COOKIE and
 * CONTENT_TYPE_JSON, for use as whole headers.
 */
package com.tencent.cloud.iov.kernel.constant;

public interface HttpHeaderConst {
    String ADD_COOKIE_KEY = "Add-Cookie";

    String ADD_COOKIE = "Add-Cookie: true";

    String SET_COOKIE_KEY = "Set-Cookie";

    String COOKIE_KEY = "Cookie";

    String APP_VERSION = "Version";

    String COMPANY_ID_KEY = "CompanyID";

    String CONTENT_TYPE_JSON = "Content-Type: application/json;charset=UTF-8";
}
