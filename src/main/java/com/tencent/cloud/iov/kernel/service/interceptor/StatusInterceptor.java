/*
 * Inspects each uncompressed, text-like response body as JSON after the call returns. A top-level
 * status of 500 becomes a ServerException. A body without status has its code passed to
 * IovKernel.handleHttpStatusCode and, when that code is not "0", is added to the "lite_error_msg"
 * list in preferences. The body is read from a clone of OkHttp's buffer, so callers can still read
 * it from the returned response.
 */
package com.tencent.cloud.iov.kernel.service.interceptor;

import android.util.Log;

import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.service.exception.ServerException;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusInterceptor implements Interceptor {

    private static final String TAG = "StatusInterceptor";
    private static final String STATUS = "status";
    private static final String CONTENT_ENCODING = "Content-Encoding";
    private static final String IDENTITY = "identity";
    private static final String CODE = "code";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        final Request requestWithStatus = builder.build();
        Response response = chain.proceed(requestWithStatus);
        ResponseBody responseBody = response.body();

        String rawUrl = request.url().toString();
        // Unknown length is -1, so the check further down skips only bodies that declare a length
        // of exactly 0.
        long contentLength = responseBody.contentLength();
        // 只处理未压缩的响应体
        if (!bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");

            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }
            if (!isPlaintext(buffer)) {
                return response;
            }
            if (contentLength != 0) {
                // Reading from a clone leaves the original buffer full, so the body stays readable
                // downstream.
                String json = buffer.clone().readString(charset);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    Log.d(TAG, "parse response body failed");
                    return response;
                }

                // When status is present, only 500 is acted on; any other status skips the code
                // handling and error logging.
                if (jsonObject.has(STATUS)) {
                    if (500 == jsonObject.optInt(STATUS)) {
                        throw new ServerException("服务器内部错误");
                    }
                } else {
                    sendErrorMsg(json, rawUrl);
                    // 对服务端返回的请求是否成功的 code 进行处理
                    IovKernel.handleHttpStatusCode(jsonObject.optInt(CODE));
                }
                response.code();
            }
        }
        return response;
    }

    private void sendErrorMsg(String json, String url) {
        // Parses the body again: get throws when code is absent and the catch drops the entry,
        // while getString turns a numeric 0 into "0", so numeric and string zero are both skipped.
        // An entry reads "Android==<millis>==<url>==<json>".
        List<String> list = TXSharedPreferencesUtils.getList("lite_error_msg");
        if (list == null) {
            list = new ArrayList<>();
        }
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);
            Object code = jsonObject.get(CODE);
            if (code != null && !String.valueOf(jsonObject.getString(CODE)).equals("0")) {
                list.add("Android==" + System.currentTimeMillis() + "==" + url + "==" + json);
                TXSharedPreferencesUtils.setList("lite_error_msg", list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing header or "identity" in any case counts as not encoded.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get(CONTENT_ENCODING);
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase(IDENTITY);
    }

    /**
     * Decodes at most 16 code points from the first 64 bytes; a control character that is not
     * whitespace, such as NUL, marks the body as binary. A multi-byte character cut at the 64-byte
     * boundary throws EOFException, which also returns false.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
