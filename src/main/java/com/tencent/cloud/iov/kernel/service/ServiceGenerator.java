/*
 * Builds Retrofit service proxies for the backend. One OkHttpClient is created lazily and shared
 * by every Retrofit, and Retrofits are cached per base URL, so repeated createService calls for
 * the same host reuse one instance. Requests pass through the statistics, status, cookie and
 * authority-switch interceptors in that order, then through a logging network interceptor. Calls
 * return RxJava 2 types, and bodies are converted with Gson.
 */
package com.tencent.cloud.iov.kernel.service;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.cloud.iov.kernel.service.interceptor.CookieInterceptor;
import com.tencent.cloud.iov.kernel.service.interceptor.LogcatInterceptor;
import com.tencent.cloud.iov.kernel.service.interceptor.StatisticsInterceptor;
import com.tencent.cloud.iov.kernel.service.interceptor.StatusInterceptor;
import com.tencent.cloud.iov.util.backdoor.authority.SwitchAuthorityInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    // 默认连接超时时间
    private static final long CONNECT_TIMEOUT = 30000;

    //默认读取超时时间
    private static final long READ_TIMEOUT = 30000;

    //默认写入超时时间
    private static final long WRITE_TIMEOUT = 30000;

    private static final String TAG_OK_HTTP = "OkHttp";

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final int INDENT_SPACES = 4;

    /**
     * Created on the first getOkHttpClient call and shared by all cached Retrofits, so they share
     * timeouts, interceptors and the connection pool.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Keyed by the exact base URL string, so URLs that differ only by a trailing slash get
     * separate entries.
     */
    private static Map<String, Retrofit> sUrlRetrofitMap;

    public static <T> T createService(Class<T> serviceClass, String apiHost) {
        return getRetrofit(apiHost).create(serviceClass);
    }

    /**
     * Retrofit requires a base URL with a path to end in a slash. The same apiHost string always
     * returns the cached instance.
     */
    public static Retrofit getRetrofit(String apiHost) {
        if (sUrlRetrofitMap == null) {
            sUrlRetrofitMap = new HashMap<>();
        }

        if (sUrlRetrofitMap.containsKey(apiHost)) {
            return sUrlRetrofitMap.get(apiHost);
        }

        Retrofit oldRetrofit = new Retrofit.Builder()
            .baseUrl(apiHost)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build();
        sUrlRetrofitMap.put(apiHost, oldRetrofit);
        return oldRetrofit;
    }

    public static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            // Application interceptors run in the order they are added, each wrapping the next, so
            // StatisticsInterceptor sees the request first and the response last. The network
            // interceptor runs only for calls that reach the network and sees the final outgoing
            // request.
            sOkHttpClient = new OkHttpClient.Builder()
                // timeout time
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new StatisticsInterceptor())
                // http status error write back
                .addInterceptor(new StatusInterceptor())
                // cookie process
                .addInterceptor(new CookieInterceptor())
                // support switching backend test environment, specially used for developers
                .addInterceptor(new SwitchAuthorityInterceptor())
                // add network interceptor to print log
                .addNetworkInterceptor(createMyHttpLoggingInterceptor())
                .build();
        }

        return sOkHttpClient;
    }

    private static Interceptor createHttpLoggingInterceptor() {
        return new HttpLoggingInterceptor(message -> {
            String json = getJsonString(message);
            if (!TextUtils.isEmpty(json)) {
                // output the string of each line separately
                String[] split = json.split(LINE_SEPARATOR);
                for (String s : split) {
                    Log.i(TAG_OK_HTTP, s);
                }
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    private static Interceptor createMyHttpLoggingInterceptor() {
        return new LogcatInterceptor((LogcatInterceptor.Logger) message -> {

        });
    }

    /**
     * Pretty-prints a message with a four-space indent when it starts with { or [ and parses as
     * JSON; for example {"a":1} becomes three lines. Any other message, or JSON that fails to
     * parse, comes back unchanged.
     */
    private static String getJsonString(String message) {
        try {
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                message = jsonObject.toString(INDENT_SPACES);
            } else if (message.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(message);
                message = jsonArray.toString(INDENT_SPACES);
            }
        } catch (JSONException e) {
            // ignore
        }

        return message;
    }
}
