/*
 * Sets the User-Agent header of every request to a string built once per interceptor from OkHttp's
 * own user agent plus the Android version, device brand, model and build incremental, such as
 * "okhttp/x (Android 10; brand model Build/inc)".
 */
package com.tencent.cloud.iov.kernel.service.interceptor;

import com.tencent.cloud.iov.util.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Version;

public class StatisticsInterceptor implements Interceptor {
    private static final String TAG = "StatisticsInterceptor";
    private static final String ANDROID = "Android";
    private static final String BUILD = "Build";
    private static final String USER_AGENT = "User-Agent";
    /**
     * The field initializer runs once, at construction, so device details are not looked up again
     * for each request.
     */
    private String mUserAgentInfo = getUserAgentInfo();

    public StatisticsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // header() replaces any User-Agent already set on the request instead of adding a second
        // one.
        builder.header(USER_AGENT, mUserAgentInfo);
        return chain.proceed(builder.build());
    }

    private String getUserAgentInfo() {
        StringBuilder sb = new StringBuilder(Version.userAgent())
                .append(" (").append(ANDROID).append(" ").append(SystemUtils.getSystemVersion()).append("; ")
                .append(SystemUtils.getDeviceBrand()).append(" ").append(SystemUtils.getSystemModel()).append(" ")
                .append(BUILD).append("/").append(SystemUtils.getSystemIncremental())
                .append(")");

        return sb.toString();
    }
}
