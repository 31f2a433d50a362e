/*
 * Turns numeric status codes into toast messages, or into a caller-supplied error text when no
 * usable message is known. A static table is built once at class load and maps each known code to
 * its display string. getStatusMessage looks codes up in that table. The showToast overloads
 * narrow step by step, from a default string resource to a resource id to a final String, before
 * one toast is shown through DialogUtils.
 */
package com.mc.android.maseraticonnect.account.util;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.mc.android.maseraticonnect.account.R;
import com.tencent.cloud.uikit.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountStatusUtils {
    /**
     * Shared and mutable, and filled only by the static block below. Codes absent from it return
     * null from get. Several codes map to an empty string, which showToast treats the same as an
     * absent code.
     */
    private static Map<Integer, String> statusMap = new HashMap<>();

    static  {
        statusMap.put(11002, "");
        statusMap.put(11004, "没有权限");
        statusMap.put(11005, "");
        statusMap.put(11007, "图片识别失败");
        statusMap.put(11008, "");
        statusMap.put(11010, "需要验证");
        statusMap.put(11023, "车辆已绑定");
        statusMap.put(11024, "无效的身份证信息");
        statusMap.put(12000, "");
        statusMap.put(12001, "");
        statusMap.put(12002, "短信重发过于频繁");
        statusMap.put(12003, "短信验证码错误");
        statusMap.put(12004, "短信验证码失败次数过多，需要重新发起流程");
        statusMap.put(12005, "流程错误，需要重新发起流程");
        statusMap.put(12006, "账号已注册");
        statusMap.put(12007, "");
        statusMap.put(12008, "");
        statusMap.put(12010, "发短信失败");
        statusMap.put(12011, "验证码答案验证失败");
        statusMap.put(12012, "用户名或密码错误");
        statusMap.put(12016, "无效的参数");
        statusMap.put(12018, "登录态无效");
        statusMap.put(12021, "url无效");
        statusMap.put(12022, "资料错误");
        statusMap.put(12023, "身份证信息无效");
        statusMap.put(11027, "");
    }

    /**
     * Returns null for any code not in the table, e.g. 99999, and an empty string for codes such
     * as 11002.
     */
    public static String getStatusMessage(int status) {
        return statusMap.get(status);
    }

    /**
     * Uses the common_request_failed string resource as the fallback text.
     */
    public static void showToast(Activity context, int status) {
        showToast(context, status, R.string.common_request_failed);
    }

    /**
     * Resolves the resource id to text through the activity's resources before delegating.
     */
    public static void showToast(Activity context, int status, @StringRes int failedId) {
        showToast(context, status, context.getResources().getString(failedId));
    }

    public static void showToast(Activity context, int status, String error) {
        // Returns without showing anything when context is null.
        if (context == null) {
            return;
        }
        String message = getStatusMessage(status);
        // Example: status 12003 has a non-empty entry, so its text is shown. 11002 maps to an
        // empty string and 99999 has no entry, so in both cases error is shown instead.
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showToast(context, message);
        } else {
            DialogUtils.showToast(context, error);
        }
    }
}
