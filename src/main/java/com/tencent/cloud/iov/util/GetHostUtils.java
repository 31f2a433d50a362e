/*
 * Answers every host, URL and app-id question from the environment that DebugBackdoor reports,
 * re-reading it on each call so nothing is cached here. API addresses are ApiConst.getBaseUrl()
 * plus a fixed path, the help centre comes from a parallel enum, and the push IDs are fixed
 * constants.
 */
package com.tencent.cloud.iov.util;

import com.mc.android.maseraticonnect.behavior.constant.CaptchaConst;
import com.mc.android.maseraticonnect.module.constant.PushConst;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.util.backdoor.DebugBackdoor;
import com.tencent.cloud.iov.util.backdoor.authority.AuthorityEnum;
import com.tencent.cloud.iov.util.backdoor.authority.AuthorityHelpEnum;

import okhttp3.HttpUrl;

/**
 * The hosts and addresses the app talks to, for the environment chosen through the debug
 * backdoor (the test environment by default).
 */
public class GetHostUtils {

    /**
     * System property naming a server (e.g. "http://127.0.0.1:8080") that then receives all API
     * traffic instead of the environment's hosts; see SwitchAuthorityInterceptor.
     */
    public static final String SERVER_PROPERTY = "iov.server";

    public static AuthorityEnum getApiHost() {
        return DebugBackdoor.getAuthorityOrDefault();
    }

    /**
     * The environment's number: 0 production, 1 test, 2 pre-release.
     */
    public static int getCurrentEnvironment() {
        // The ordinal follows declaration order in AuthorityEnum, so reordering its constants
        // changes this number.
        return getApiHost().ordinal();
    }

    /**
     * The server set by {@link #SERVER_PROPERTY}, or null when none is set.
     */
    public static HttpUrl getServerOverride() {
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset, and HttpUrl.parse returns null for text that is not a
        // valid http or https URL, so a bad value also yields null.
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    public static boolean isShowLog() {
        return DebugBackdoor.isDebugMode();
    }

    public static String getUpdateHost() {
        // These paths start with "/", so the base URL is expected without a trailing slash.
        return ApiConst.getBaseUrl() + "/v2/public_info/get_app_version";
    }

    public static String getStoreUrl() {
        return ApiConst.getBaseUrl() + "/v2/public_info/dealer_store_list";
    }

    public static String getCurCarImgUrl() {
        // Ends with "/" so the caller appends the last path segment.
        return ApiConst.getBaseUrl() + "/v2/public_info/car_image/";
    }

    public static String getCustomerServiceUrl() {
        return ApiConst.getBaseUrl() + "/v2/public_info/customer_service";
    }

    public static String getSystemMessageUrl() {
        return ApiConst.getBaseUrl() + "/v2/public_info/system_message";
    }

    public static String getCityUrl() {
        return ApiConst.getBaseUrl() + "/v2/public_info/city_list";
    }

    public static String getHelpCenterUrl() {
        // Matches constants by name: each AuthorityEnum constant needs one of the same name in
        // AuthorityHelpEnum, or valueOf throws IllegalArgumentException.
        return AuthorityHelpEnum.valueOf(getApiHost().name()).authority;
    }

    /**
     * Web page of the enterprise authentication guide.
     */
    public static String getOpenChromeUrl() {
        return ApiConst.getBaseUrl() + "/web/auth/enterprise";
    }

    /**
     * Web page of the real-name authentication guide.
     */
    public static String getOpenChromeNameUrl() {
        return ApiConst.getBaseUrl() + "/web/auth/personal";
    }

    public static String getExploreMaseratiFolgoreUrl() {
        return ApiConst.getBaseUrl() + "/web/explore";
    }

    public static String getCaptchaAppId() {
        switch (getApiHost()) {
            case DEV:
                return CaptchaConst.DEV_APP_ID;
            case PRE_RELEASE:
                return CaptchaConst.PRE_RELEASE_APP_ID;
            // Every environment other than DEV and PRE_RELEASE uses the test app id.
            default:
                return CaptchaConst.TEST_APP_ID;
        }
    }

    public static int getHuaWeiID() {
        // The push business IDs are the same in every environment.
        return PushConst.HUAWEI_BUSINESS_ID;
    }

    public static int getXiaoMiID() {
        return PushConst.XIAOMI_BUSINESS_ID;
    }

    public static int getVivoID() {
        return PushConst.VIVO_BUSINESS_ID;
    }

    public static int getOppoID() {
        return PushConst.OPPO_BUSINESS_ID;
    }

    public static int getMeiZuID() {
        return PushConst.MEIZU_BUSINESS_ID;
    }
}
