// Stand-in for the vivo push SDK: turning push on generates a registration id, reports state 0 on
// the main looper and broadcasts the id to the app's OpenClientPushMessageReceiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {

    private static final int STATE_NOT_INITIALIZED = 1;

    private static PushClient instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean initialized;
    private volatile String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PushClient(app != null ? app : context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    /** Fails with a non-zero state before initialize(). */
    public void turnOnPush(final IPushActionListener listener) {
        main.post(() -> {
            if (!initialized) {
                if (listener != null) {
                    listener.onStateChanged(STATE_NOT_INITIALIZED);
                }
                return;
            }
            if (regId == null) {
                // The stub makes up a random id locally: a UUID with its dashes dropped, so 32 hex
                // characters. The vivo SDK gets the registration id from vivo's push service, so
                // this id cannot be used to send pushes.
                regId = UUID.randomUUID().toString().replace("-", "");
            }
            if (listener != null) {
                listener.onStateChanged(0);
            }
            context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE)
                    .setPackage(context.getPackageName())
                    .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
        });
    }

    /** The registration id, or null before push was turned on. */
    public String getRegId() {
        return regId;
    }
}
