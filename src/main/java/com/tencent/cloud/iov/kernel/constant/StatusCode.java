/*
 * Result codes and messages for responses: 0 and 1 mean success and failure, and 500 a server
 * internal error. Codes 10 to 15 cover client-side errors: no network, HTTP failure, connection
 * failure, JSON parse failure, unknown error and unknown host. Some messages have English
 * variants.
 */
package com.tencent.cloud.iov.kernel.constant;

public interface StatusCode {
    /** ===========相关状态码========== */
    String MSG_SUCCESS = "success";

    String MSG_FAILED = "failed";

    String MSG_HTTP_ERROR = "请求失败";

    String MSG_CONNECT_ERROR = "连接异常";

    String MSG_CONNECT_ERROR_EN = "Connect Failed";

    String MSG_NETWORK_ERROR = "网络请求失败，请连接后重试";

    String MSG_NETWORK_ERROR_EN = "Network was not connected，please try again later";

    String MSG_SERVER_INTERNAL_ERROR = "服务器内部错误";

    String MSG_UNKNOWN_ERROR = "";

    String MSG_UNKNOWN_HOST_ERROR = "";

    String MSG_JSON_PARSE_ERROR = "";

    int SUCCESS = 0;

    int FAILED = 1;

    int SERVER_INTERNAL_ERROR = 500;

    int NETWORK_ERROR = 10;

    int HTTP_ERROR = 11;

    int CONNECT_ERROR = 12;

    int JSON_PARSE_ERROR = 13;

    int UNKNOWN_ERROR = 14;

    int UNKNOWN_HOST_ERROR = 15;
}
