/*
 * Adds shared headers (CompanyID, Version, language) to every outgoing OkHttp request and, when a
 * request carries the Add-Cookie marker, swaps that marker for a Cookie header built from five
 * per-host values kept in shared preferences. After the response arrives, each Set-Cookie line
 * that names one of those five cookies and holds a non-empty value is saved under the same
 * per-host key. The request and response sides share nothing but those preference keys, which
 * CookieUtils derives from the request host.
 */
package com.tencent.cloud.iov.kernel.service.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    private static final String TAG = "CookieInterceptor";

    /**
     * Headers are rewritten before proceed and Set-Cookie values are saved only after the
     * response, so a cookie issued on one call is first sent on the next flagged call to that
     * host.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = handleRequestCookie(chain);
        Response originalResponse = chain.proceed(request);
        // handle response header cookie
        return handleResponseCookie(originalResponse);
    }

    /**
     * 给请求加上公共请求头；如果请求头带有 Add-Cookie 标记，去掉该标记并带上本地保存的cookie
     */
    private Request handleRequestCookie(Chain chain) {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("CompanyID", String.valueOf(IovKernel.getCompanyId()));
        requestBuilder.header("Version", getHostAppVersionViaReflection());
        String value = TXSharedPreferencesUtils.getValuelLanguage("language");
        // Only an exact "zh" maps to zh_CN; any other stored value, including other casing, falls
        // back to en_US.
        if (value.equals("zh")) {
            requestBuilder.header("language", "zh_CN");
        } else {
            requestBuilder.header("language", "en_US");
        }
        // 判断请求头是否要求带上本地cookie
        if (!TextUtils.isEmpty(request.header("Add-Cookie"))) {
            // The marker is removed so the server never receives it; service methods such as those
            // in TmpKeyService add it through a Retrofit @Headers annotation.
            requestBuilder.removeHeader("Add-Cookie");
            String host = request.url().host();
            String userId = TXSharedPreferencesUtils.getValue(CookieUtils.getUserIdKey(host));
            String userSig = TXSharedPreferencesUtils.getValue(CookieUtils.getUserSigKey(host));
            Log.i("aaa", "host==" + host);
            String userSig_ = "";
            // Environment 1 selects the second host; every other environment value selects the
            // first.
            if (GetHostUtils.getCurrentEnvironment() != 1) {
                userSig_ = "pre-env.host.example";
            } else {
                userSig_ = "test-env.host.example";
            }
            /**
             * 如果userSig不为空，并且请求的域名是当前环境的域名
             */
            if (!TextUtils.isEmpty(userSig) && host.equals(userSig_)) {
                TXSharedPreferencesUtils.setValue("usersig", userSig);
            }
            String sessionId = TXSharedPreferencesUtils.getValue(CookieUtils.getAccountSessionIdKey(host));
            String accessSessionID = TXSharedPreferencesUtils.getValue(CookieUtils.getAccessSessionIdKey(host));
            String getaySessionID = TXSharedPreferencesUtils.getValue(CookieUtils.getGateWaySessionIdKey(host));
            // Each stored value is the whole Set-Cookie line saved by handleResponseCookie, so the
            // header joins those lines with ";" in the fixed order userid, usersig, account,
            // access, gateway session.
            String cookie = userId + ";"
                    + userSig + ";"
                    + sessionId + ";"
                    + accessSessionID + ";"
                    + getaySessionID + ";";
            requestBuilder.header("Cookie", cookie);
        }
        return requestBuilder.build();
    }

    /**
     * Reads VERSION_NAME and VERSION_CODE from the host app's BuildConfig by reflection, giving
     * for example "2.1.0 (210)"; a missing class or field, or a wrong field type, returns
     * "Unknown".
     */
    private String getHostAppVersionViaReflection() {
        try {
            String appBuildConfigs = "com.mc.android.maseraticonnect.BuildConfig";
            Class<?> clazz = Class.forName(appBuildConfigs);
            Field f1 = clazz.getField("VERSION_NAME");
            Object versionName = f1.get(null);

            Field f2 = clazz.getField("VERSION_CODE");
            int versionCode = f2.getInt(null);
            return versionName + " (" + versionCode + ")";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "Unknown";
    }


    /**
     * 请求内容的cookie，看服务器是否下发cookie，有就取出来，没有就算了
     */
    private Response handleResponseCookie(Response response) {
        List<String> headers = response.headers("Set-Cookie");
        if (headers == null || headers.isEmpty()) {
            return response;
        }
        String host = response.request().url().host();

        // Names are matched with contains in this order and the first match wins, so a line that
        // mentions both "userid" and "usersig" is stored as userid; lines naming none of the five
        // are skipped.
        for (String s1 : headers) {
            String key = "";
            String name = "";
            if (s1.contains("userid")) {
                name = "userid";
                key = CookieUtils.getUserIdKey(host);
            } else if (s1.contains("usersig")) {
                name = "usersig";
                key = CookieUtils.getUserSigKey(host);
            } else if (s1.contains("IOV_ACCOUNT_SESSIONID")) {
                name = "IOV_ACCOUNT_SESSIONID";
                key = CookieUtils.getAccountSessionIdKey(host);
            } else if (s1.contains("IOV_ACCESS_SESSIONID")) {
                name = "IOV_ACCESS_SESSIONID";
                key = CookieUtils.getAccessSessionIdKey(host);
            } else if (s1.contains("IAM_GATEWAY_SESSIONID")) {
                name = "IAM_GATEWAY_SESSIONID";
                key = CookieUtils.getGateWaySessionIdKey(host);
            } else {
                continue;
            }
            // The raw header line is stored only when it holds a non-empty value and differs from
            // what is already saved, which avoids needless preference writes.
            if (isCookieValid(s1, name)) {
                String value = TXSharedPreferencesUtils.getValue(key);
                if (!s1.equals(value)) {
                    TXSharedPreferencesUtils.setValue(key, s1);
                }
            }
        }
        return response;
    }

    /**
     * Looks at the text starting from the first occurrence of name and requires at least one
     * character between its first "=" and first ";": "usersig=abc; Path=/" gives 11-7=4, so it is
     * valid, and "usersig=; Path=/" gives 8-7=1, so it is not; a line with no ";" gives end -1 and
     * is rejected.
     */
    private boolean isCookieValid(String cookie, String name) {
        int index = cookie.indexOf(name);
        if (index < 0) {
            return false;
        }
        String array = cookie.substring(index);
        int begin = array.indexOf("=");
        int end = array.indexOf(";");
        return end - begin > 1;
    }
}
