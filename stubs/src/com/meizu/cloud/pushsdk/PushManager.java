// Stand-in for the Meizu push SDK: registers the app and answers with a push id broadcast to the
// app's MzPushMessageReceiver. The id is generated once per process.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

    private static String pushId;

    /** Ignored when appId or appKey is empty. */
    public static void register(Context context, String appId, String appKey) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        Intent feedback = new Intent(MzPushMessageReceiver.ACTION_REGISTER_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId());
        context.sendBroadcast(feedback);
    }

    private static synchronized String pushId() {
        if (pushId == null) {
            // A random id kept for the process; the Meizu SDK gets the push id from its push
            // service.
            pushId = UUID.randomUUID().toString().replace("-", "");
        }
        return pushId;
    }
}
