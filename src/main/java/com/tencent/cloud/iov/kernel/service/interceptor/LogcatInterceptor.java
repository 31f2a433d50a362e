/*
 * Sits in an OkHttp chain: logs the method and URL, lets the request proceed, then logs the status
 * and the body before returning the same response.
 */
package com.tencent.cloud.iov.kernel.service.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands a line for each request and its answer (with the body) to the given logger.
 */
public class LogcatInterceptor implements Interceptor {

    /**
     * Body text beyond this many bytes is not logged.
     */
    private static final long MAX_BODY = 64 * 1024;

    public interface Logger {
        void log(String message);
    }

    private final Logger mLogger;

    public LogcatInterceptor(Logger logger) {
        mLogger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        mLogger.log("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        mLogger.log("<-- " + response.code() + " " + request.url());
        // peekBody copies up to MAX_BODY bytes without consuming the real body, so the caller can
        // still read it; if proceed throws, only the request line was logged.
        mLogger.log(response.peekBody(MAX_BODY).string());
        return response;
    }
}
