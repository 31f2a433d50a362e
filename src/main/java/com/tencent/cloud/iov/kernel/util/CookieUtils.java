/*
 * Builds preference keys by prefixing the current API host to fixed suffixes, and reads or deletes
 * the values stored under them. The public key getters hand out a key only when the caller's host
 * equals the current host, so stored entries stay scoped to that host and a request for any other
 * host gets an empty key. getUserIdValue parses the cookie text saved under the user id key, and
 * clear deletes the user id, signature and two session entries for the current host.
 */
package com.tencent.cloud.iov.kernel.util;

import android.text.TextUtils;

import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

/**
 * @ClassName : CookieUtils
 * @Package :com.tencent.cloud.iov.kernel.util
 * @Description : Cookie 存储键及取值相关工具类
 */

public class CookieUtils {

    private static String getApiUserIdKey() {
        return ApiConst.getHost() + "@userid";
    }

    private static String getApiUserSigKey() {
        return ApiConst.getHost() + "@usersig";
    }

    private static String getApiAccountSessionIdKey() {
        return ApiConst.getHost() + "@IOV_ACCOUNT_SESSIONID";
    }

    private static String getApiAccessSessionIdKey() {
        return ApiConst.getHost() + "@IOV_ACCESS_SESSIONID";
    }


    /**
     * Returns the host-prefixed key only for the current API host; any other host gets an empty
     * string, which callers must handle before using it as a key.
     */
    public static String getUserIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return getApiUserIdKey();
        }

        return "";
    }

    public static String getUserSigKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return getApiUserSigKey();
        }

        return "";
    }

    public static String getAccountSessionIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return ApiConst.getHost() + "@IOV_ACCOUNT_SESSIONID";
        }

        return "";
    }

    public static String getAccessSessionIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return ApiConst.getHost() + "@IOV_ACCESS_SESSIONID";
        }

        return "";
    }

    public static String getGateWaySessionIdKey(String host) {
        if (ApiConst.getHost().equals(host)) {
            return ApiConst.getHost() + "@IAM_GATEWAY_SESSIONID";
        }

        return "";
    }


    /**
     * Returns the second '='-separated piece of the first ';'-separated segment containing userid,
     * or empty when nothing is stored or matched; e.g. stored "path=/;userid=42" yields segment
     * "userid=42" and returns "42".
     */
    public static String getUserIdValue() {
        //获取用户userid
        String cookie = TXSharedPreferencesUtils.getValue(getApiUserIdKey());

        if (TextUtils.isEmpty(cookie)) {
            return "";
        }

        //分割成各值
        String[] cookies = cookie.split(";");
        if (cookies == null || cookies.length < 1) {
            return "";
        }

        //循环判断各值是否有userid字段
        for (String item : cookies) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            // This is a substring match, so any segment containing userid matches. A matched
            // segment without a value ends the search with an empty result and does not try later
            // segments.
            if (item.contains("userid")) {
                String[] userIds = item.split("=");
                if (userIds == null || userIds.length < 2) {
                    return "";
                }

                return userIds[1];
            }
        }

        return "";
    }

    public static void clear() {
        TXSharedPreferencesUtils.remove(getApiUserIdKey());
        TXSharedPreferencesUtils.remove(getApiUserSigKey());
        TXSharedPreferencesUtils.remove(getApiAccountSessionIdKey());
        TXSharedPreferencesUtils.remove(getApiAccessSessionIdKey());
    }
}
