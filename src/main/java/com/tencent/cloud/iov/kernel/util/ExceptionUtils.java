/*
 * Turns a request failure into a pair of numeric error code and user-facing message. The network
 * check runs before any type test, so while offline every throwable yields code 10. The instanceof
 * branches go from specific to general because the host, handshake and socket exceptions are all
 * IOException subclasses and would otherwise land in the generic code 11 branch.
 */
package com.tencent.cloud.iov.kernel.util;

import android.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.kernel.service.exception.ServerException;
import com.tencent.cloud.iov.util.NetworkUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionUtils {

    private static final String TAG = "ExceptionUtils";

    public static Pair<Integer, String> handleThrowable(Throwable throwable) {
        int errorCode = 0;
        String errorMsg = "";
        if (!NetworkUtils.isNetworkAvailable(IovKernel.getContext())) {
            errorCode = 10;//网络未连接错误
            // Only the exact stored value "zh" selects Chinese; any other language gets the
            // English text.
            String lan = TXSharedPreferencesUtils.getValuelLanguage("language");
            if (lan.equals("zh")) {
                errorMsg = "网络请求失败，请连接后重试";
            } else {
                errorMsg = "Network was not connected，please try again later";
            }
        } else if (throwable instanceof UnknownHostException) {
            errorCode = 15;
            String lan = TXSharedPreferencesUtils.getValuelLanguage("language");
            if (lan.equals("zh")) {
                errorMsg = "连接异常";
            } else {
                errorMsg = "Connect Failed";
            }
        } else if (throwable instanceof SSLHandshakeException) {
            // Same code as the offline case, but the message is Chinese whatever the stored
            // language.
            errorCode = 10;
            errorMsg = "网络请求失败，请连接后重试";
        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException) {
            errorCode = 12;//连接异常
            String lan = TXSharedPreferencesUtils.getValuelLanguage("language");
            if (lan.equals("zh")) {
                errorMsg = "连接异常";
            } else {
                errorMsg = "Connect Failed";
            }
        } else if (throwable instanceof IOException ||
                throwable instanceof HttpException) {
            errorCode = 11;
            errorMsg = "请求失败";
        } else if (throwable instanceof JsonParseException ||
                throwable instanceof JSONException ||
                throwable instanceof JsonSyntaxException) {
            // Parse failures get code 13 with an empty message; this is the only branch that
            // prints the stack trace.
            errorCode = 13;
            ThrowableExtension.printStackTrace(throwable);
        } else if (throwable instanceof ServerException) {
            errorCode = 500;
            errorMsg = "服务器内部错误";
        } else {
            // Any other throwable, including runtime errors, maps to code 14 with an empty
            // message.
            errorCode = 14;
        }
        return new Pair<>(errorCode, errorMsg);
    }
}
