// Stand-in for the Xiaomi push SDK: registration keeps a generated id. The app declares no Xiaomi
// receiver, so the id is not delivered anywhere; getRegId reads it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class MiPushClient {

    private static String regId;

    /** Ignored when appId or appKey is empty. */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        if (regId == null) {
            // The id is made locally and at once in this stub; the real SDK gets it from Xiaomi's
            // push service asynchronously.
            regId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The registration id, or null before a successful registerPush. */
    public static synchronized String getRegId(Context context) {
        return regId;
    }
}
