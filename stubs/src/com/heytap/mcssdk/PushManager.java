// Stand-in for the OPPO (HeyTap) push SDK: registration answers with a generated id on the main looper.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {

    private static final int CODE_INVALID_PARAMS = -1;

    private static final PushManager INSTANCE = new PushManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String regId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** This stand-in is itself the push service, so it is available wherever the app runs. */
    public static boolean isSupportPush(Context context) {
        return context != null;
    }

    /** Gives onRegister(0, regId), or a non-zero code when appKey or appSecret is empty. */
    public void register(Context context, final String appKey, final String appSecret,
            final PushCallback callback) {
        main.post(() -> {
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                callback.onRegister(CODE_INVALID_PARAMS, null);
            } else {
                callback.onRegister(0, regId());
            }
        });
    }

    private synchronized String regId() {
        if (regId == null) {
            // The id is random and made once per process. The SDK instead gets its registration id
            // from the push service.
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        return regId;
    }
}
